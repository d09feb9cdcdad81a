/*
 * One customer match with its id, short name, full name and customer code.
 */
package com.ixvoro.android.sfawin.model.response;

public class CustomerBlurResModel {

    public  String id;
    public String name;
    public String fullName;
    public String customerCode;
}
