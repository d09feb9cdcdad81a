/*
 * Paged list envelope: paging counters, status fields and a list of T.
 */
package com.ixvoro.android.sfawin.model.response;

import java.util.List;

public class BaseResListModel<T> {
    public int pageIndex;
    public int pageSize;
    public int totalPages;
    public int totalCount;
    /**
     * Boxed Boolean, so a missing value stays null and must be checked before it is unboxed.
     */
    public Boolean success;
    public int code;
    public String message;
    public List<T> data;
}
