package app.headers;

import java.util.LinkedHashMap;

/** A header's properties, keyed by {@link PK}, in the order they were put. */
public class PropertyMap extends LinkedHashMap<PK, Object> {
}
