/*
 * Every property key a header map can hold; the map keeps the order keys were put, not enum order.
 */
package app.headers;

/**
 * The keys of a header's property map. FLAG_HEADER and STREAM_HEADER also serve as values: they
 * name the kind of header a map is.
 */
public enum PK {
    TYPE, FLAG_HEADER, PROTECTED, ENCRYPTED, CONTENT_INFO, HEADER_KIND, STREAM_HEADER, LENGTH,
    DESCRIPTOR, COMPRESSION_TYPE, PRIMARY, FORCED, FIRST_INDEX, ENTRY_COUNT, DATA_SIZE
}
