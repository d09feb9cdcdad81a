package com.ixvoro.android.sfawin.model.response;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serializable, so details, attributeConfig and the arrays must stay serializable for this to
 * hold.
 */
public class OrderDetailsResModel implements Serializable {

    /**
     * orderNo
     * example:
     * <p>
     * 作业编号
     */
    public String orderNo;

    public String no;

    /**
     * id
     * example:
     * <p>
     * 作业id
     */
    public String id;

    /**
     * customerName
     * example:
     * <p>
     * 客户名称,拣货单时为::运单号
     */
    public String customerName;

    /**
     * remark
     * example:
     * <p>
     * 备注,拣货单时为::渠道名称
     */
    public String remark;

    /**
     * orderState
     * example:
     * <p>
     * 订单状态
     */
    public String orderState;

    /**
     * quantityExpected
     * example:
     * <p>
     * 应收数量
     */
    public double quantityExpected;


    public double quantityFinished;


    /**
     * details
     * example:
     * <p>
     * 明细列表
     */
    public List<OrderDetailResModel> details;


    /**
     * isFinish
     * example:
     * <p>
     * 订单是否完成
     */
    public boolean isFinish() {
        // Exact double comparison: true only when both values are equal, so 0 expected and 0
        // finished also count as finished.
        return quantityExpected == quantityFinished;
    }

    /**
     * Attributes
     * 商品属性参考
     */
    public GoodsAttributesResModel attributeConfig;

    /**
     * actionState
     * example:
     * <p>
     * 动作状态
     */
    public String actionState;

    /**
     * refOrderNos
     * example:
     * <p>
     * 复核单的参考作业单号
     */
    public String[] refOrderNos;
    public String[] pickOrderNos;
    public String refRegionId;
    public DateTime expTime;
    public double quantityReference;
}
