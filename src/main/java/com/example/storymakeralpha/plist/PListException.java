/*
 * Checked, so every caller must catch or declare it; the two-argument form keeps the underlying
 * parse error as the cause.
 */
package com.example.storymakeralpha.plist;

/**
 * A plist that cannot be read, a missing key, or a node of another type than the one asked for.
 */
public class PListException extends Exception {
    public PListException(String message) {
        super(message);
    }

    public PListException(String message, Throwable cause) {
        super(message, cause);
    }
}
