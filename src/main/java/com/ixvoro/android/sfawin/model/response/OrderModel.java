/*
 * Declares no fields or methods.
 */
package com.ixvoro.android.sfawin.model.response;

public class OrderModel {
}
