package com.ixvoro.android.sfawin.model.response;

import org.joda.time.DateTime;

public class ActionResModel {
    /**
     * RECEIVE (0) and PICK (1) match GetActionsReqModel; the other three codes appear only in this
     * response.
     */
    public static final int RECEIVE = 0;
    public static final int PICK = 1;
    public static final int PICK_CONFIRM = 2;
    public static final int PICK_REVIEW = 3;
    public static final int REVIEW = 4;

    public String goodsId;
    public String unitId;
    public String unit;
    public String baseUnit;
    /**
     * Same meaning as in OrderDetailResModel: the number of base units in one of this unit.
     */
    public double countToBase;


    /**
     * Holds one of the five codes above.
     */
    public int type;


    /**
     * movementId
     * example:
     * <p>
     * 作业id
     */
    public String id;

    /**
     * code
     * example:
     * <p>
     * 商品code
     */
    public String code;

    /**
     * name
     * example:
     * <p>
     * 商品名称
     */
    public String name;

    /**
     * actionTime
     * example:
     * <p>
     * ACTION的时间
     */
    public DateTime actionTime;

    /**
     * specification
     * example:
     * <p>
     * 规格
     */
    public String specification;

    public double quantity;

    public String orderNo;

}
