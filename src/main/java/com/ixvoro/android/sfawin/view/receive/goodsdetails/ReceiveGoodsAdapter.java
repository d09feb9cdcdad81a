package com.ixvoro.android.sfawin.view.receive.goodsdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.GoodsAttribute;
import com.ixvoro.android.sfawin.model.response.GoodsAttributeResModel;
import com.ixvoro.android.sfawin.model.response.GoodsAttributesResModel;
import com.ixvoro.android.sfawin.model.response.ReceiveGoodsResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds each receive record to one row: the received quantity with the unit, whether it was
 * submitted, and attribute lines driven by the configuration given at construction. Rows not yet
 * submitted show submit and rollback buttons, and their clicks go to the ItemActionListener.
 * Submitted rows hide both. The configuration decides whether production and expiry dates show
 * values, whether the quality-status line is visible, and which extra named attributes are listed.
 * Each extra value is looked up by name in the record's own attribute list.
 */
public class ReceiveGoodsAdapter extends BaseQuickAdapter<ReceiveGoodsResModel, BaseViewHolder> {

    /**
     * Must be set before a button can be clicked, since the click handlers call it without a null
     * check.
     */
    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appended as-is to every received quantity. The activity passes the response's baseUnit.
     */
    private String unit;
    /**
     * When null, convert binds only the received count and the submit state.
     */
    private GoodsAttributesResModel attributesConfig;

    public ReceiveGoodsAdapter(String unit, GoodsAttributesResModel attributesConfig) {
        super(R.layout.view_order_goods_details_item);
        this.unit = unit;
        this.attributesConfig = attributesConfig;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReceiveGoodsResModel item) {
        // 已收
        helper.setText(R.id.item_order_goods_details_received_tv, "已收：" + item.quantityReceived + unit);
        // 提交状态
        if (item.isSubmitted != null

                && item.isSubmitted) {
            // Reached only when isSubmitted is non-null and true. A null flag counts as not
            // submitted.
            helper.setText(R.id.item_order_goods_details_submit_status_tv, "已提交");
            helper.setVisible(R.id.item_order_goods_details_submit_btn, false);
            helper.setVisible(R.id.item_order_goods_details_rollback_btn, false);
        } else {
            helper.setText(R.id.item_order_goods_details_submit_status_tv, "未提交");
            helper.setVisible(R.id.item_order_goods_details_submit_btn, true);
            helper.setVisible(R.id.item_order_goods_details_rollback_btn, true);
            // The handlers are set again on every bind so the item they capture matches the row
            // now shown by a recycled view.
            helper.getView(R.id.item_order_goods_details_submit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSubmit(item);
                }
            });
            helper.getView(R.id.item_order_goods_details_rollback_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRollback(item);
                }
            });
        }
        if (attributesConfig != null) {
            if (attributesConfig.productDateEnabled) {
                // A disabled flag or a missing date still shows the label, with an empty value.
                helper.setText(R.id.item_order_goods_details_product_date_tv, item.productDate != null ? ("生产日期：" + item.productDate.toString("yyyy-MM-dd")) : "生产日期：");
            } else {
                helper.setText(R.id.item_order_goods_details_product_date_tv, "生产日期：");
            }
            if (attributesConfig.expireDateEnabled) {
                helper.setText(R.id.item_order_goods_details_expire_date_tv, item.expireDate != null ? ("失效日期：" + item.expireDate.toString("yyyy-MM-dd")) : "失效日期：");
            } else {
                helper.setText(R.id.item_order_goods_details_expire_date_tv, "失效日期：");
            }
            // Unlike the dates, a disabled status hides the whole line instead of leaving an empty
            // label.
            if (attributesConfig.statusEnabled) {
                helper.setVisible(R.id.item_order_goods_details_status_tv, true);
                helper.setText(R.id.item_order_goods_details_status_tv, "质量状态：" + StringUtil.nullToEmpty(item.status));
            } else {
                helper.setVisible(R.id.item_order_goods_details_status_tv, false);
            }
            LinearLayout others = helper.getView(R.id.item_order_goods_details_others_LL);
            // Cleared first so a recycled row does not keep attribute lines from the item it
            // showed before.
            others.removeAllViews();
            List<GoodsAttributeResModel> attributes = attributesConfig.attributes;
            if (attributes != null

                    && attributes.size() > 0) {
                for (GoodsAttributeResModel m : attributes) {
                    // Only enabled entries appear, in configuration order. With config entries
                    // colour (enabled) and size (disabled) and item attributes colour=red, one
                    // line appears: colour：red.
                    if (m.enabled) {
                        // A name with no match in the item yields an empty value after the colon.
                        String att = StringUtil.nullToEmpty(m.name) + "：" + StringUtil.nullToEmpty(findAttributeValue(m.name, item.attributes));
                        addAttributeView(others, att);
                    }
                }
            }
        }
    }

    private void addAttributeView(ViewGroup parent, String content) {
        // Inflating with the parent but without attaching gives the view correct layout params,
        // and it is then added explicitly.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_put_away_goods_detail_tv,
                parent, false);
        TextView tv = v.findViewById(R.id.put_away_goods_detail_tv);
        tv.setText(content);
        parent.addView(v);
    }

    /**
     * Returns the first entry whose name equals name, so name must be non-null. A null or empty
     * list, or no match, returns an empty string.
     */
    private String findAttributeValue(String name, List<GoodsAttribute> list) {
        if (list != null

                && list.size() > 0) {
            for (GoodsAttribute attribute : list) {
                if (name.equals(attribute.name)) {
                    return attribute.value;
                }
            }
        }
        return "";
    }

    public interface ItemActionListener {
        void onSubmit(ReceiveGoodsResModel item);

        void onRollback(ReceiveGoodsResModel item);
    }
}
