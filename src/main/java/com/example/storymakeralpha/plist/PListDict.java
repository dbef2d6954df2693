/*
 * Wraps a LinkedHashMap that PListParser fills, so iteration follows document order, and a
 * repeated key keeps its first position but takes the later value. Every typed read goes through
 * get, which turns an absent key into an exception. It then applies either the generic type check
 * in as or the node's own strict getter. getRealValue is the only lenient path.
 */
package com.example.storymakeralpha.plist;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A &lt;dict&gt;. Every getter throws PListException when the key is missing or holds another type.
 */
public class PListDict extends PListObject {

    public final Map<String, PListObject> entries = new LinkedHashMap<>();

    public PListObject get(String key) throws PListException {
        PListObject value = entries.get(key);
        if (value == null) {
            throw new PListException("missing key: " + key);
        }
        return value;
    }

    public String getString(String key) throws PListException {
        // Str also holds <date> and <data> text, so those read as strings; an <integer> does not.
        return as(key, Str.class).value;
    }

    public int getInt(String key) throws PListException {
        return get(key).getInt();
    }

    public double getReal(String key) throws PListException {
        return get(key).getReal();
    }

    public PListDict getPListDict(String key) throws PListException {
        return as(key, PListDict.class);
    }

    public PListArray getPListArray(String key) throws PListException {
        return as(key, PListArray.class);
    }

    /**
     * A number stored either as &lt;real&gt; or as &lt;integer&gt;.
     */
    public static double getRealValue(PListObject node) throws PListException {
        // An Int widens from long, so <integer>1080</integer> gives 1080.0. A Real answers for
        // itself, and anything else reaches the base getReal and throws.
        if (node instanceof Int) {
            return ((Int) node).value;
        }
        return node.getReal();
    }

    private <T extends PListObject> T as(String key, Class<T> type) throws PListException {
        PListObject value = get(key);
        // isInstance also accepts subclasses; the message names the expected type, e.g. "key name
        // is not a PListDict".
        if (!type.isInstance(value)) {
            throw new PListException("key " + key + " is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
