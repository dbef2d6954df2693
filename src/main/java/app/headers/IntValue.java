/*
 * Immutable box for one int property value of a header map.
 */
package app.headers;

/** An integer value of a header map. */
public class IntValue {
    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
