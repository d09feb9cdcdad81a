package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: a crash or analytics service that Fabric.with starts. Nothing is sent.
 */
public abstract class Kit {
}
