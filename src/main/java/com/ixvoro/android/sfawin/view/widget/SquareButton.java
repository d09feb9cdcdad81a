/*
 * Button measured as a square whose side is the smaller of the two sizes in the measure specs. For
 * example, 200 by 120 gives 120 by 120.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button {
    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int min = width > height ? height : width;
        // Spec modes are ignored and super.onMeasure is skipped, so an UNSPECIFIED spec of size 0
        // yields 0 by 0, and the text does not affect the size.
        setMeasuredDimension(min, min);
    }
}
