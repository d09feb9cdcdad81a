/*
 * Serializable goods line for SN-code entry, carrying review and SN counts, unit options,
 * base-unit conversion and the SN-code entries gathered in snCodeDataList.
 */
package com.ixvoro.android.sfawin.model.request;

import com.ixvoro.android.sfawin.model.response.UnitResModel;

import java.io.Serializable;
import java.util.List;

public class SnCodeComplementReqModel implements Serializable {
    public String id;
    public String unitId;
    public String goodsId;
    public double reviewWaitCount; // 待复核量
    public String name;
    public double snCodeCount; // 需要输入SN码的数量
    public String code;
    public List<UnitResModel> unitRes;
    public double countToBase;
    public String unit;
    public String baseUnit;
    public List<SnCodeDataModel> snCodeDataList;
}
