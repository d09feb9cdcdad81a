/*
 * Shows review-and-ship orders as list rows and turns row taps into callbacks. The adapter
 * inflates one row layout per holder and gives each holder the listener passed at construction,
 * and bind fills the row from an OrderResModel. The model's listType picks one of three row
 * shapes: order, work order, or, for any other value, a review task with counts, an operator and
 * action buttons. Button taps report the model last bound to the row, and the accept button's
 * current text decides whether it calls onReceive or onRelease.
 */
package com.ixvoro.android.sfawin.view.review.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Analytics;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

/**
 * 复核出货 列表适配器
 */
public class ReviewListAdapter extends DataAdapter<OrderResModel, BaseViewHolder> {
    /**
     * Shared by every holder this adapter creates; it is handed over when a holder is built, so it
     * must be set before rows are made.
     */
    private OnItemActionListener listener;

    /**
     * Callbacks for row actions; each receives the tapped view and the model last bound to that
     * row. onRelease handles both releasing a work order and withdrawing an assignment.
     */
    public interface OnItemActionListener {
        void onItemClick(View v, OrderResModel model);

        void onAssign(View v, OrderResModel model);

        void onRelease(View v, OrderResModel model);

        void onReceive(View v, OrderResModel model);
    }

    /**
     * One holder is reused across many orders, so bindOrder must set every view state that the
     * current order depends on.
     */
    static class ReviewListItemHolder extends BaseViewHolder {
        @BindView(R.id.view_pick_list_code)
        TextView codeTv;
        @BindView(R.id.view_pick_list_status)
        TextView statusTv;
        @BindView(R.id.view_pick_list_plan_number)
        TextView totalNumberTv;
        @BindView(R.id.view_pick_list_done_number_title_tv)
        TextView doneNumberTitleTv;
        @BindView(R.id.view_pick_list_done_number)
        TextView doneNumberTv;
        @BindView(R.id.view_pick_list_wait_number_ll)
        LinearLayout waitNumberLL;
        @BindView(R.id.view_pick_list_wait_number_title_tv)
        TextView waitNumberTitleTv;
        @BindView(R.id.view_pick_list_wait_number)
        TextView waitNumberTv;

        @BindView(R.id.view_pick_list_customer_name)
        TextView customerNameTv;
        @BindView(R.id.view_pick_list_time_title_tv)
        TextView timeTitleTv;
        @BindView(R.id.view_pick_list_time)
        TextView timeTv;

        @BindView(R.id.view_pick_list_ll_three)
        LinearLayout threeLl;
        @BindView(R.id.view_pick_list_assign)
        TextView assignTv;
        @BindView(R.id.view_pick_list_accept)
        TextView acceptTv;
        @BindView(R.id.view_pick_list_worker_name)
        TextView workerNameTv;
        /**
         * The model from the latest bindOrder; null until the first bind. Each click listener
         * reads it at tap time, not when the listener is created.
         */
        OrderResModel order;

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(Object obj) {
            // Items are expected to be OrderResModel; any other type fails the cast with a
            // ClassCastException.
            bindOrder(((OrderResModel) obj));
        }

        ReviewListItemHolder(final View itemView, final OnItemActionListener listener) {
            super(itemView);
            // Fills the annotated view fields; this must come before the listeners below, which
            // use assignTv and acceptTv.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event on every row tap, then passes the row view, not v,
                    // to the listener.
                    Analytics.logCustomEvent("按订单复核发货", "item");
                    listener.onItemClick(itemView, order);
                }
            });
            assignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAssign(v, order);
                }
            });
            // the same button either claims the work order or releases / withdraws it, depending on its text
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the label set by bindOrder: "领取工单", shown only for an unclaimed type 1
                    // order, means receive; "释放工单" and "撤回指派" both go to onRelease.
                    String orderstatus = acceptTv.getText().toString();
                    if ("领取工单".equals(orderstatus)) {
                        listener.onReceive(v, order);
                    } else {
                        listener.onRelease(v, order);
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bindOrder(OrderResModel order) {
            // Stored first so clicks on this row report this order. The status text is set for
            // every list type.
            this.order = order;
            statusTv.setText(order.actionState);
            // Order rows show the customer and the ship date and make the button area visible, but
            // they do not change the assign or accept visibility, which keeps whatever the holder
            // last had.
            if (OrderResModel.TYPE_ORDER.equals(order.listType)) {
                threeLl.setVisibility(View.VISIBLE);
                codeTv.setText("订单号：" + StringUtil.nullToEmpty(order.orderNo));
                statusTv.setTextColor(MenuConfig.getStatusColor(order.actionState));
                totalNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected));
                doneNumberTv.setText(StringUtil.formatFourDecimals(order.quantityFinished));
                waitNumberLL.setVisibility(View.GONE);
                customerNameTv.setText(StringUtil.nullToEmpty(order.customerName));

                // Without expTime the date is cleared, so a reused row does not keep another
                // order's date.
                if (order.expTime != null) {
                    timeTitleTv.setText("发货时间");
                    timeTv.setText(order.expTime.toString("yyyy-MM-dd"));
                } else {
                    timeTv.setText("");
                }
            } else if (OrderResModel.TYPE_WORK_ORDER.equals(order.listType)) {
                //Work Order List
                threeLl.setVisibility(View.GONE);
                // Work order rows hide the button area and the pending count and show only the
                // code, status, planned and done quantities.
                codeTv.setText("工单号：" + StringUtil.nullToEmpty(order.no));
                statusTv.setTextColor(MenuConfig.getStatusColor(order.actionState));
                totalNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected));
                doneNumberTv.setText(StringUtil.formatFourDecimals(order.quantityFinished));
                waitNumberLL.setVisibility(View.GONE);
            } else {
                // Any other listType is treated as a review task, with counts, an operator and the
                // button logic below.
                threeLl.setVisibility(View.GONE);
                codeTv.setText("工单号：" + order.no);
                statusTv.setTextColor(MenuConfig.getStatusColor(order.actionState));
                totalNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected));
                doneNumberTitleTv.setText("已复核");
                doneNumberTv.setText(StringUtil.formatFourDecimals(order.quantityFinished));
                waitNumberLL.setVisibility(View.VISIBLE);
                waitNumberTitleTv.setText("待复核");
                // Pending is planned minus done; for example, 10.0 expected and 3.5 finished
                // passes 6.5 to formatFourDecimals.
                waitNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected - order.quantityFinished));

                // isEmpty covers both null and "", so both show the unassigned label.
                if (TextUtils.isEmpty(order.operator)) {
                    workerNameTv.setVisibility(View.VISIBLE);
                    workerNameTv.setText("复核作业人：未分配");
                } else {
                    workerNameTv.setVisibility(View.VISIBLE);
                    workerNameTv.setText("复核作业人：" + StringUtil.nullToEmpty(order.operator));
                }
                // type selects the buttons: 0 shows only release, 1 depends on whether the order
                // is claimed and assigned, and any other value hides both.
                if (order.type == 0) {
                    assignTv.setVisibility(View.GONE);
                    acceptTv.setVisibility(View.VISIBLE);
                    acceptTv.setText("释放工单");
                } else if (order.type == 1) {
                    //未领取
                    if (TextUtils.isEmpty(order.operatorId)) {
                        if (order.isAssign) {
                            assignTv.setVisibility(View.VISIBLE);
                            acceptTv.setVisibility(View.VISIBLE);
                            assignTv.setText("指派任务");
                            acceptTv.setText("领取工单");
                        } else {
                            assignTv.setVisibility(View.GONE);
                            acceptTv.setVisibility(View.VISIBLE);
                            acceptTv.setText("领取工单");
                        }
                    } else {
                        //已领取
                        if (order.isAssign) {
                            assignTv.setVisibility(View.GONE);
                            // Any finished quantity hides the withdraw button; only with exactly
                            // 0.0 done does it show "撤回指派", and a tap on it goes to onRelease.
                            if (order.quantityFinished != 0.0) {
                                acceptTv.setVisibility(View.GONE);
                            } else {
                                acceptTv.setVisibility(View.VISIBLE);
                                acceptTv.setText("撤回指派");
                            }
                        } else {
                            // A claimed order that is not assigned leaves no action buttons.
                            assignTv.setVisibility(View.GONE);
                            acceptTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    assignTv.setVisibility(View.GONE);
                    acceptTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * context goes to DataAdapter; the listener is kept for holders created later.
     */
    public ReviewListAdapter(Context context, OnItemActionListener listener) {
        super(context);
        this.listener = listener;
    }
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, inflated with attachToRoot false so that the
        // list adds the row itself.
        return new ReviewListItemHolder(inflater.inflate(R.layout.view_pick_list_item, parent, false), listener);
    }
}
