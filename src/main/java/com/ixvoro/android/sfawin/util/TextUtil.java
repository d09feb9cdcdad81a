/*
 * View helpers: add a red asterisk before a label, bold the text before the first colon, and hide
 * the soft keyboard for a view.
 */
package com.ixvoro.android.sfawin.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TextUtil {
    public static SpannableString markRequired(String text) {
        SpannableString spannable = new SpannableString("*" + text);
        // The span runs from index 0 to 1 and covers only the added asterisk.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 设置冒号前文字为粗体
     */
    public static SpannableString boldBeforeColon(String text) {
        if (text == null) {
            return null;
        }
        // The ASCII colon is searched first; the full-width colon is tried only when no ASCII one
        // exists.
        int colonIndex = text.indexOf(":");

        if (colonIndex < 0) {
            colonIndex = text.indexOf("：");
        }

        if (colonIndex >= 0) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, colonIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
        // Text with no colon of either kind returns null, just like null input, so callers must
        // handle null.
        return null;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        // The view's window token tells the input manager which window's keyboard to hide.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
