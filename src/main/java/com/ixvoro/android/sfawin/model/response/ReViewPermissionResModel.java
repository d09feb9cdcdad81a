/*
 * A permission entry with a path, id, name and int listType, plus string keys for each operation
 * page.
 */
package com.ixvoro.android.sfawin.model.response;

public class ReViewPermissionResModel {
    public String path;
    public int listType;
    public String id;
    public String name;

    /**
     * These keys are plain strings such as rfReceive; the three for creating and confirming checks
     * match the TYPE values in OrderResModel.
     */
    public static String TYPE_RECEIVE = "rfReceive";
    public static String TYPE_PUTAWAY = "rfPutaway";
    public static String TYPE_RECEIVE_PUTAWAY = "rfReceivePutaway";
    public static String TYPE_PICK = "rfPick";
    public static String TYPE_CREATE_CHECK_BY_ORDER = "rfCreateCheckByOrder";
    public static String TYPE_CREATE_CHECK_BY_PICK = "rfCreateCheckByPick";
    public static String TYPE_CONFIRM_CHECK = "rfConfirmCheck";
    public static String TYPE_STOCK = "rfStock";
    public static String TYPE_REVERSE = "rfReverse";
    public static String TYPE_COUNT = "rfCount";


}
