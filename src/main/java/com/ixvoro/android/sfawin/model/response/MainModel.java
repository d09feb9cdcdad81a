/*
 * Menu entry that pairs a type string and a value with an int image resource id; the no-arg
 * constructor leaves all three at their defaults.
 */
package com.ixvoro.android.sfawin.model.response;

public class MainModel {
    public String type;
    public String value;
    public int imageResId;

    public MainModel(String type,String value, int imageResId) {
        this.type = type;
        this.value = value;
        this.imageResId = imageResId;
    }
    public MainModel(){

    }
}
