/*
 * Carries a warehouse id, a list of ids, a user id and an int type code; PICK (3) and REVIEW (4)
 * are the named type values.
 */
package com.ixvoro.android.sfawin.model.request;

import java.util.List;

public class AssignOrderReqModel {
    public static int PICK = 3;
    public static int REVIEW = 4;
    public String warehouseId;
    public List<String> ids;
    public String userId;
    public int type;
}
