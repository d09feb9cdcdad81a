package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serializable, so every field type must stay serializable too; Joda DateTime and GoodsAttribute
 * already are. As its comment says, countToBase is the amount of baseUnit in one unit, so with
 * countToBase 12, one unit equals 12 base units.
 */
public class OrderDetailResModel implements Serializable {
    /**
     * id
     * example:
     * <p>
     * 在库状态id
     */
    public String id;

    /**
     * quantityExpected
     * example:
     * <p>
     * 应收数量
     */
    public double quantityExpected;

    /**
     * locationId
     * example:
     * <p>
     * 库位id
     */
    public String locationId;

    /**
     * statusId
     * example:
     * <p>
     * 状态id
     */
    public String statusId;

    /**
     * expireDate
     * example:
     * <p>
     * 过期日期
     */
    public DateTime expireDate;

    /**
     * productDate
     * example:
     * <p>
     * 生产日期
     */
    public DateTime productDate;

    /**
     * dateTimeInStock
     * example:
     * <p>
     * 入库日期
     */
    public DateTime dateTimeInStock;

    /**
     * name
     * example:
     * <p>
     * 商品名称
     */
    public String name;

    /**
     * status
     * example:
     * <p>
     * 状态
     */
    public String status;

    /**
     * unitId
     * example:
     * <p>
     * 单位id
     */
    public String unitId;

    /**
     * unit
     * example:
     * <p>
     * 单位
     */
    public String unit;

    /**
     * countToBase
     * example:
     * <p>
     * 从当前单位到基本单位的数量
     */
    public double countToBase;

    /**
     * barCode
     * example:
     * <p>
     * 商品编码
     */
    public String barCode;

    /**
     * goodsId
     * example:
     * <p>
     * 商品Id
     */
    public String goodsId;

    /**
     * code
     * example:
     * <p>
     * 商品code
     */
    public String code;

    /**
     * specification
     * example:
     * <p>
     * specification/规格
     */
    public String specification;

    /**
     * locationCode
     * example:
     * <p>
     * 库位编码
     */
    public String locationCode;

    /**
     * quantityFinished
     * example:
     * <p>
     * 实收数量
     */
    public double quantityFinished;

    /**
     * quantityAtLocation
     * example:
     * <p>
     * 库位上可移出的数量
     */
    public double quantityAtLocation;

    /**
     * Attributes
     * 商品属性参考
     */
    public List<GoodsAttribute> attributes;

    public double number;


    /**
     * actionState
     * example:
     * <p>
     * 动作状态
     */
    public String actionState;
    public boolean canEdit;
    public double quantityReference;
    public String baseUnit;
    public String stockQuantityId;
    /**
     * An int, while the other flags in this class are boolean.
     */
    public int isShowbtn;

    /**
     * The same type as this class, so rows can nest; each child is serialized along with its
     * parent.
     */
    public List<OrderDetailResModel> subList;
    public DateTime orderCreatedAt;

    public String orderNo;
}
