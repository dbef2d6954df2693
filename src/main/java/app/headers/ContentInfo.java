/*
 * Wraps a content type string; toString hands it back unchanged, null included.
 */
package app.headers;

/** Describes the content a header belongs to, such as its media type. */
public class ContentInfo {
    private final String type;

    public ContentInfo(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
