/*
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase is not served by any registry
 * here): one node of the JSON tree read by DatabaseReference. getValue(Class) maps the node onto the
 * class with Gson, JSON keys to the class's property (field) names; fields of android.* types (views)
 * are left out, as they are no data.
 */
package com.google.firebase.database;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return field.getDeclaredClass().getName().startsWith("android.");
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    /** The child node named key of an object (or index key of an array); JsonNull when absent. */
    static JsonElement childOf(JsonElement node, String key) {
        if (node.isJsonObject()) {
            JsonElement child = node.getAsJsonObject().get(key);
            return child == null ? JsonNull.INSTANCE : child;
        }
        if (node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            try {
                int index = Integer.parseInt(key);
                if (index >= 0 && index < array.size()) {
                    return array.get(index);
                }
            } catch (NumberFormatException ignored) {
                // not an index: no such child
            }
        }
        return JsonNull.INSTANCE;
    }

    public String getKey() {
        return key;
    }

    /** The children of an object in the tree's key order, or of an array by index; none for a leaf. */
    public Iterable<DataSnapshot> getChildren() {
        // Children keep the fetched JSON's order; the SDK sorts them by priority, then by key.
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
                }
            }
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
                }
            }
        }
        return children;
    }

    /** null when the node is absent. */
    public <T> T getValue(Class<T> valueType) {
        if (value.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
