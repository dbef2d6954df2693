/*
 * Immutable box for a byte length held as a long, read back by longValue.
 */
package app.headers;

/** The length of a header's source, in bytes. */
public class LengthValue {
    private final long length;

    public LengthValue(long length) {
        this.length = length;
    }

    public long longValue() {
        return length;
    }
}
