/*
 * Single process-wide holder for a count-order-details response, an order-details response and a
 * list of order detail rows, so one screen can set them and another can read them. The instance is
 * created eagerly and getInstance always returns that same object. Fields are public and also have
 * plain getters and setters, with no synchronization or copying, so readers see whatever was last
 * assigned, or null before any assignment.
 */
package com.ixvoro.android.sfawin.model.view;

import com.ixvoro.android.sfawin.model.response.CountOrderDetailsResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.model.response.OrderDetailsResModel;

import java.util.List;

public class PickTaskListHolder {
    /**
     * Built at class load, so getInstance needs no null check or locking.
     */
    private static final PickTaskListHolder holder = new PickTaskListHolder();

    public CountOrderDetailsResModel getCountOrderDetailsResModel() {
        return countOrderDetailsResModel;
    }

    public void setCountOrderDetailsResModel(CountOrderDetailsResModel countOrderDetailsResModel) {
        this.countOrderDetailsResModel = countOrderDetailsResModel;
    }

    public CountOrderDetailsResModel countOrderDetailsResModel;
    public OrderDetailsResModel orderDetailsModel;
    public OrderDetailsResModel getOrderDetailsModel() {
        return orderDetailsModel;
    }

    public void setOrderDetailsModel(OrderDetailsResModel orderDetailsModel) {
        this.orderDetailsModel = orderDetailsModel;
    }

    public List<OrderDetailResModel> getSubList() {
        return subList;
    }

    public void setSubList(List<OrderDetailResModel> subList) {
        this.subList = subList;
    }

    public List<OrderDetailResModel> subList;
    public static PickTaskListHolder getInstance(){
        return holder;
    }
}
