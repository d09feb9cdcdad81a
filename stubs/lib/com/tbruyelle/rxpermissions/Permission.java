/*
 * Equality is by identity here, unlike RxPermissions' Permission.
 */
package com.tbruyelle.rxpermissions;

/**
 * Replacement for RxPermissions' (RxJava 1 line) Permission: one permission's answer.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
