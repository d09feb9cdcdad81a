/*
 * Event wrapping one ProductResModel, set in the constructor and read through getModel.
 */
package com.ixvoro.android.sfawin.model.event;

import com.ixvoro.android.sfawin.model.response.ProductResModel;

/**
 * 选中的商品
 */
public class ReceiveGoodsMessageEvent {
    private final ProductResModel model;

    public ReceiveGoodsMessageEvent(ProductResModel model) {
        this.model = model;
    }

    public ProductResModel getModel() {
        return model;
    }
}
