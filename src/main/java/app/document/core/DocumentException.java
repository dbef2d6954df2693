/*
 * Lets checked failures pass through code whose signatures declare none, and keeps the original
 * cause.
 */
package app.document.core;

/** Unchecked wrapper for a failure while building a document part. */
public class DocumentException extends RuntimeException {
    public DocumentException(Throwable cause) {
        super(cause);
    }
}
