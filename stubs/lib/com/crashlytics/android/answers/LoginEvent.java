package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' LoginEvent: the login method and whether it succeeded.
 */
public class LoginEvent {
    private String method;
    private boolean success;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "login method=" + method + " success=" + success;
    }
}
