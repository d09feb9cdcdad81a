/*
 * Single-value envelope with a success flag, code, message and a payload of type T.
 */
package com.ixvoro.android.sfawin.model.response;

public class BaseResModel<T> {
    public Boolean success;
    public int code;
    public String message;
    public T data;
}
