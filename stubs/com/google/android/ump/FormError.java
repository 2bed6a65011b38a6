// Stand-in for Google's User Messaging Platform (user-messaging-platform), not served here: an
// error of a consent update or form. The stand-in never reports one.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
