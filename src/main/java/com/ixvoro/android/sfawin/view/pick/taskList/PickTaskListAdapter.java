/*
 * Lists the sub-tasks of a pick task, one row per item, showing order number, order time and
 * reference, finished and remaining quantities formatted with the item's units. Rows whose item
 * has canEdit set show an input for the quantity to pick; a text watcher added once per row holder
 * parses the input into the item's number field and shows the amount converted to base units.
 * Holders are reused, so the watcher always works on whichever item bindOrder last set, and the
 * list given to setOrders is the one the activity reads back through getOrders.
 */
package com.ixvoro.android.sfawin.view.pick.taskList;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.model.response.OrderDetailResModel;
import com.ixvoro.android.sfawin.util.StringUtil;
import com.ixvoro.android.sfawin.view.base.BaseActivity;

import java.util.List;

public class PickTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderDetailResModel> orders;
    private final LayoutInflater inflater;
    public BaseActivity activity;

    public PickTaskListAdapter(BaseActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so edits from the rows are visible
     * to whoever passed the list in.
     */
    public void setOrders(List<OrderDetailResModel> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public List<OrderDetailResModel> getOrders() {
        return orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_pick_task_list_item, parent, false);
        return new PickResultItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PickResultItemViewHolder) holder).bindOrder(orders.get(position));
    }

    @Override
    public int getItemCount() {
        // Null before the first setOrders, which the activity skips when there are no sub-tasks,
        // so the list then shows nothing.
        return orders == null ? 0 : orders.size();
    }

    public class PickResultItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_pick_task_list_code)
        TextView codeTV;
        @BindView(R.id.view_pick_task_list_order_time)
        TextView timeTV;
        @BindView(R.id.view_pick_task_list_plan_number)
        TextView planNumberTV;
        @BindView(R.id.view_pick_task_list_will_number)
        TextView waitNumTV;
        @BindView(R.id.view_pick_task_list_done_number)
        TextView doneNumTV;
        @BindView(R.id.view_pick_task_list_editNumber)
        LinearLayout editNumberLl;
        @BindView(R.id.view_pick_task_list_number)
        EditText numberTV;
        @BindView(R.id.view_pick_task_list_minimumPackCountEditText)
        EditText mixNumTV;
        private OrderDetailResModel order;

        public PickResultItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Added once when the holder is created, not per bind, so it must consult the current
            // order field instead of capturing an item.
            numberTV.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String temp = editable.toString();
                    // Empty text or a lone "." clears the conversion and sets order.number to 0.
                    // Any other text must parse as a double, otherwise parseDouble throws.
                    if (TextUtils.isEmpty(temp) || ".".equals(temp)) {
                        mixNumTV.setText("");
                        if (order != null) {
                            order.number = 0;
                        }
                    } else {
                        if (order != null) {
                            // show the typed quantity in base units and keep it on the order
                            mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(temp) * order.countToBase) + order.baseUnit);

                            order.number = Double.parseDouble(temp);

                        }
                    }
                }
            });
        }

        public void bindOrder(OrderDetailResModel order) {
            // Set before the setText calls below, because those calls fire the watcher, which
            // would otherwise write the old item's number.
            this.order = order;
            codeTV.setText("ERP单号：" + order.orderNo);
            timeTV.setText(order.orderCreatedAt != null ? "ERP订单时间：" + order.orderCreatedAt.toString("yyyy-MM-dd HH:mm:ss") : "ERP订单时间：");
            planNumberTV.setText("总数量：" + StringUtil.formatWithUnits(order.quantityReference, order.countToBase, order.baseUnit, order.unit));
            doneNumTV.setText("已拣：" + StringUtil.formatWithUnits(order.quantityFinished, order.countToBase, order.baseUnit, order.unit));
            // Remaining is reference minus finished, e.g. 20 and 8 give 12, formatted in the same
            // units as the other two lines.
            waitNumTV.setText("待拣:" + StringUtil.formatWithUnits(order.quantityReference - order.quantityFinished, order.countToBase, order.baseUnit, order.unit));

            // A zero number shows an empty field; otherwise the double is printed as is, e.g. 3
            // becomes "3.0".
            if (this.order.number != 0) {
                numberTV.setText(this.order.number + "");
            } else {
                numberTV.setText("");
            }
            // Rebuilds the converted amount from the text just set, using the same rule as the
            // watcher so a recycled row never shows the previous item's value.
            String temp = numberTV.getText().toString();
            if (TextUtils.isEmpty(temp) || ".".equals(temp)) {
                mixNumTV.setText("");
            } else {
                if (this.order != null) {
                    mixNumTV.setText(StringUtil.formatFourDecimals(Double.parseDouble(temp) * this.order.countToBase) + this.order.baseUnit);
                }
            }
            // canEdit comes from the activity's edit flag, so either every row shows the input or
            // none does.
            if (order.canEdit) {
                editNumberLl.setVisibility(View.VISIBLE);
            } else {
                editNumberLl.setVisibility(View.GONE);
            }

        }
    }

}
