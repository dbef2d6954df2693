/*
 * PropertyMap subclass adding raw bytes and a stream number; subclasses reach both directly and
 * applyStreamNumber overwrites the number.
 */
package app.headers;

/** A property map followed by a block of raw bytes, numbered within its stream (-1: no number). */
public class PropertyBlock extends PropertyMap {
    protected byte[] rawBytes;
    protected int streamNumber = -1;

    public void applyStreamNumber(int streamNumber) {
        this.streamNumber = streamNumber;
    }
}
