/*
 * Date picker dialog that restyles itself on API 19 and below. When shown, it recolors the title
 * divider, the title text and the positive button. At construction it swaps the selection divider
 * of each NumberPicker inside the DatePicker for a gradient drawable. The pickers are reached by
 * going two LinearLayout levels down from the DatePicker's first child, and the divider is
 * replaced through reflection on NumberPicker's private mSelectionDivider field. On newer APIs it
 * behaves as the platform dialog, apart from onStop.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.analytics.Logger;

import java.lang.reflect.Field;

public class DatePickerDialog19 extends DatePickerDialog {
    /**
     * Row that holds the NumberPickers. It is set only on API 19 and below, so applyStyles must
     * run only after initPickerContainer.
     */
    private LinearLayout pickerContainer;

    public DatePickerDialog19(Context context, OnDateSetListener listener,
                              int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);

        // Restyling is limited to API 19 and below, because the child lookups assume that view
        // tree.
        if (android.os.Build.VERSION.SDK_INT <= 19)
            initPickerContainer(context);
    }

    private void initPickerContainer(Context context) {
        // 取得DatePicker中存放各个NumberPicker的LinearLayout
        pickerContainer = (LinearLayout) ((LinearLayout) getDatePicker().getChildAt(0)).getChildAt(0);
        // The casts above assume the DatePicker's first child, and that child's first child, are
        // both LinearLayouts. Any other tree throws ClassCastException during construction.
        applyStyles(context);
    }

    private void applyStyles(final Context context) {
        if (Build.VERSION.SDK_INT <= 19) {
            // The title and button views are styled once the dialog is shown, so this work sits in
            // a show listener. A later setOnShowListener call on this dialog would replace it.
            this.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The platform id is resolved by name at run time. The null check skips this
                    // step if the dialog has no such view.
                    int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = findViewById(dividerId);
                    if (divider != null)
                        divider.setBackgroundResource(R.drawable.background_gradient);

                    int textViewId = context.getResources().getIdentifier("android:id/alertTitle", null, null);
                    TextView tv = (TextView) findViewById(textViewId);
                    if (tv != null)
                        tv.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    Button positiveButton = getButton(BUTTON_POSITIVE);
                    positiveButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
            });
        }

        // Only NumberPicker children of the row are changed; any other child is skipped.
        for (int i = 0; i < pickerContainer.getChildCount(); i++) {
            if (pickerContainer.getChildAt(i) instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) pickerContainer.getChildAt(i);

                // 通过反射替换NumberPicker的分隔线
                for (Field field : NumberPicker.class.getDeclaredFields()) {
                    // Declared fields are matched by name. The break stops at the first match, and
                    // if no field matches, the picker is left unchanged.
                    if ("mSelectionDivider".equals(field.getName())) {
                        field.setAccessible(true);

                        // Failures are only logged, so a picker whose field cannot be set keeps
                        // its default divider and the dialog still opens.
                        try {
                            field.set(picker, context.getResources().getDrawable(R.drawable.background_gradient));
                        } catch (IllegalArgumentException | Resources.NotFoundException e) {
                            Logger.logInfo("DatePickerDialog19", e.getMessage());
                        } catch (IllegalAccessException e) {
                            Logger.logInfo("DatePickerDialog19", e.getMessage());
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * The empty body means DatePickerDialog's own stop handling never runs for this dialog.
     */
    @Override
    protected void onStop() {
        // 不调用父类的onStop
    }
}
