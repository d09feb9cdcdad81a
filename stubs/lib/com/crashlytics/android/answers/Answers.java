package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Crashlytics Answers (analytics service): events are written to the local log.
 */
public class Answers {
    private static final Answers instance = new Answers();

    /**
     * This always gives this one object, unlike Answers, whose getInstance returns the kit that
     * Fabric has started.
     */
    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.toString());
    }
}
