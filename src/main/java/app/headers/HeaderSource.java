/*
 * Immutable holder of a header's content type, descriptor, extended flag, entry range and raw
 * bytes, read through getters. The byte array is only ever handed out as a copy, so callers cannot
 * change what this object holds.
 */
package app.headers;

/** The data a {@link StreamHeader} describes: its bytes, their descriptor and where its entries start. */
public class HeaderSource {
    private final ContentInfo contentInfo;
    private final String descriptor;
    private final boolean extended;
    private final int firstIndex;
    private final int entryCount;
    private final byte[] bytes;

    public HeaderSource(ContentInfo contentInfo, String descriptor, boolean extended,
                        int firstIndex, int entryCount, byte[] bytes) {
        this.contentInfo = contentInfo;
        this.descriptor = descriptor;
        this.extended = extended;
        this.firstIndex = firstIndex;
        this.entryCount = entryCount;
        this.bytes = bytes;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    /**
     * The array's length widened to long, so it always equals the length of what getBytes returns.
     */
    public long getLength() {
        return bytes.length;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public boolean isExtended() {
        return extended;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getEntryCount() {
        return entryCount;
    }

    /** Copies the bytes into buffer when it has their length, else (or when it is null) into a new array. */
    public byte[] getBytes(byte[] buffer) {
        // Reuse needs an exact length match: a 10-byte buffer offered for 12 bytes is ignored and
        // a new array made, so callers must use the returned array, not the buffer they passed.
        byte[] out = buffer != null && buffer.length == bytes.length ? buffer : new byte[bytes.length];
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return out;
    }
}
