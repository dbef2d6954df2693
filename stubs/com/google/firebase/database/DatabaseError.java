/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase is not served by any registry
 * here): why a read of the database tree failed.
 */
package com.google.firebase.database;

/**
 * Lacks the SDK's getDetails and toException.
 */
public class DatabaseError {

    public static final int DISCONNECTED = -4;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
