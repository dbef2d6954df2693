/*
 * One constant that stands as the value of any set flag key in a PropertyMap.
 */
package app.headers;

/** The value a set flag holds in a header map; a cleared flag has no key at all. */
public enum FlagValues {
    ENABLED
}
