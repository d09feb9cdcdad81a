package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (crash reporting service): reports nothing.
 */
public class Crashlytics extends Kit {
}
