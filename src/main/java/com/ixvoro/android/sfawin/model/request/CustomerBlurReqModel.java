/*
 * Paged customer lookup by code, full name and optional business type.
 */
package com.ixvoro.android.sfawin.model.request;

public class CustomerBlurReqModel {
    public String customerCode;
    public String fullName;
    /**
     * An Integer rather than an int, so it stays null when no business type is set.
     */
    public Integer businessType;// 业务类型

    /**
     * Paging starts at 1 here, while the page fields of the other request models here default to
     * 0.
     */
    public int page = 1;
    public int pageSize = 50;
}
