/*
 * Shows pick orders as list rows and passes row taps to an OrderActionListener that the screen
 * supplies. onCreateItemViewHolder inflates a row and hands it the listener, and the holder
 * registers its click handlers once. Each later bind swaps in the row's order, so the handlers
 * report whichever order the holder shows at click time. bindOrder fills in the code, status,
 * quantities, operator, customer and date. It then decides which action buttons appear from the
 * order's type, operatorId, isAssign and quantityFinished. The accept button serves two actions,
 * and its click picks one by reading back the label that bindOrder set.
 */
package com.ixvoro.android.sfawin.view.pick.orderList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.config.MenuConfig;
import com.ixvoro.android.sfawin.model.response.OrderResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.adapter.BaseViewHolder;
import com.ixvoro.android.sfawin.view.base.adapter.DataAdapter;

public class PickListAdapter extends DataAdapter<OrderResModel, BaseViewHolder> {

    /**
     * One listener is shared by every holder this adapter creates, and it is passed unchanged
     * through onCreateItemViewHolder.
     */
    private OrderActionListener listener;

    public PickListAdapter(Context context, OrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout params resolve.
        return new PickListItemHolder(inflater.inflate(R.layout.view_pick_list_item, parent, false), listener);
    }

    static class PickListItemHolder extends BaseViewHolder {
        /**
         * Set by bindOrder and read by the click handlers when a click happens, so it is null if a
         * click arrives before the first bind.
         */
        OrderResModel order;
        @BindView(R.id.view_pick_list_code)
        TextView codeTv;
        @BindView(R.id.view_pick_list_status)
        TextView statusTv;
        @BindView(R.id.view_pick_list_plan_number)
        TextView planNumberTv;
        @BindView(R.id.view_pick_list_done_number)
        TextView doneNumberTv;
        @BindView(R.id.view_pick_list_wait_number)
        TextView waitNumberTv;
        @BindView(R.id.view_pick_list_customer_name)
        TextView customerNameTv;
        @BindView(R.id.view_pick_list_time)
        TextView timeTv;
        @BindView(R.id.view_pick_list_assign)
        TextView assignTv;
        @BindView(R.id.view_pick_list_accept)
        TextView acceptTv;
        @BindView(R.id.view_pick_list_worker_name)
        TextView workerNameTv;

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Object item) {
            // The cast assumes the adapter's items are OrderResModel; any other type throws
            // ClassCastException.
            bindOrder((OrderResModel) item);
        }

        PickListItemHolder(View itemView, final OrderActionListener listener) {
            super(itemView);
            // Must run before the setOnClickListener calls below, because assignTv and acceptTv
            // stay null until views are bound.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, order);
                }
            });
            assignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAssignClick(v, order);
                }
            });
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action comes from the visible label: 领取工单 goes to onReceiveClick, and
                    // any other label (释放工单 or 撤回指派 from bindOrder) goes to onReleaseClick.
                    // Changing either label text in bindOrder changes which callback fires.
                    if ("领取工单".equals(acceptTv.getText().toString())) {
                        listener.onReceiveClick(v, order);
                    } else {
                        listener.onReleaseClick(v, order);
                    }
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bindOrder(OrderResModel order) {
            this.order = order;
            codeTv.setText("订单号：" + StringUtil.nullToEmpty(order.no));
            statusTv.setText(StringUtil.nullToEmpty(order.actionState));
            // The colour comes from MenuConfig, keyed on the same actionState that is shown as
            // text.
            statusTv.setTextColor(MenuConfig.getStatusColor(order.actionState));
            planNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected));
            doneNumberTv.setText(StringUtil.formatFourDecimals(order.quantityFinished));
            // The remaining quantity is computed here rather than read from the order. For
            // example, expected 10 and finished 3.5 gives 6.5, formatted to four decimals. It goes
            // negative if more was finished than expected.
            waitNumberTv.setText(StringUtil.formatFourDecimals(order.quantityExpected-order.quantityFinished));

            // Both branches set VISIBLE, so a recycled row never keeps an earlier visibility; only
            // the text differs.
            if (TextUtils.isEmpty(order.operator)) {
                workerNameTv.setVisibility(View.VISIBLE);
                workerNameTv.setText("拣货作业人：未分配");
            } else {
                workerNameTv.setVisibility(View.VISIBLE);
                workerNameTv.setText("拣货作业人：" + StringUtil.nullToEmpty(order.operator));
            }

            //多订单，不显示客户姓名
            if (order.isMultiOrder) {
                // For a multi-order entry, both the time field and the customer field show the
                // same label instead of real values.
                timeTv.setText("多订单");
                customerNameTv.setText("多订单");
            } else {
                customerNameTv.setText(StringUtil.nullToEmpty(order.customerName));
                if (order.expTime != null) {
                    timeTv.setText(order.expTime.toString("yyyy-MM-dd"));
                } else {
                    // Cleared on purpose so a recycled row does not keep the previous order's
                    // date.
                    timeTv.setText("");
                }
            }

            //处理Button显示
            if (order.type == 0) {
                // Type 0 shows only the accept button, labelled 释放工单, so its click goes to
                // onReleaseClick.
                assignTv.setVisibility(View.GONE);
                acceptTv.setVisibility(View.VISIBLE);
                acceptTv.setText("释放工单");
            } else if (order.type == 1) {
                // Type 1 splits on whether an operator id is set. Unset offers 领取工单, plus 指派任务
                // when isAssign is true. Set offers 撤回指派 only when isAssign is true and nothing is
                // finished yet: quantityFinished 0 shows it, and 2 hides it. Every branch sets
                // both buttons' visibility, because rows are recycled.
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
                    if (order.isAssign) {
                        assignTv.setVisibility(View.GONE);
                        if (order.quantityFinished != 0) {
                            acceptTv.setVisibility(View.GONE);
                        } else {
                            acceptTv.setVisibility(View.VISIBLE);
                            acceptTv.setText("撤回指派");
                        }
                    } else {
                        assignTv.setVisibility(View.GONE);
                        acceptTv.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any other type hides both action buttons.
                assignTv.setVisibility(View.GONE);
                acceptTv.setVisibility(View.GONE);
            }
        }
    }

    //Adapter点击事件监听
    public interface OrderActionListener {
        void onItemClick(View view, OrderResModel order);//item条目的点击

        void onAssignClick(View view, OrderResModel order);//指派订单点击

        void onReleaseClick(View view, OrderResModel order);//释放工单／撤回指派
        
        void onReceiveClick(View view, OrderResModel order);//领取工单
    }
}
