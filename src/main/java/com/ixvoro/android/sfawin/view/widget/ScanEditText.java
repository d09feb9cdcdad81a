/*
 * Compound input made of a single-line EditText with a scan icon at its right end and, unless the
 * compact attribute is set, a search icon beside it. The constructor applies the ScanEditView XML
 * attributes to the inner EditText and then builds the children. Both icons share one click
 * listener that tells them apart by fixed view ids. Tapping scan focuses the field and asks for
 * camera permission before opening ScanCodeActivity. Tapping search hands the field to the
 * registered ReceiveListener.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.broadcast.ReceiveListener;
import com.ixvoro.android.sfawin.util.AppSettingsUtil;
import com.ixvoro.android.sfawin.util.DisplayUtil;
import com.ixvoro.android.sfawin.view.scan.ScanCodeActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ScanEditText extends RelativeLayout {
    /**
     * Fixed ids are set on the icons so the shared click listener can switch on v.getId(). The two
     * values must stay distinct.
     */
    private static final int SCAN_ICON_ID = 1000;
    private static final int SEARCH_ICON_ID = 1001;

    // 扫描图标
    private ImageView scanIcon;
    // 查找图标
    private ImageView searchIcon;
    // 为true时不显示查找图标
    private boolean compact;
    /**
     * Receives search-icon taps; while it is null those taps do nothing.
     */
    private ReceiveListener scanResultListener;
    /**
     * Created before attribute parsing so attributes can be applied to it directly. It is added as
     * a child later, in setupChildViews.
     */
    private EditText editText;

    public ScanEditText(Context context) {
        this(context, null);
    }

    public ScanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        // getIndex visits only attributes actually present in XML or the style, so each setter
        // runs only for those attributes.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScanEditView,
                defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.ScanEditView_scanTextSize:
                    // The size is set in pixels because getDimensionPixelSize already converts it.
                    // The fallback is 16sp in pixels for this display, for example 32 px at a
                    // scaled density of 2.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            typedArray.getDimensionPixelSize(attr, (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                            .getDisplayMetrics())));
                    break;
                case R.styleable.ScanEditView_scanTextColor:
                    editText.setTextColor(typedArray.getColor(attr, getResources().getColor(R.color.textColor3)));
                    break;
                case R.styleable.ScanEditView_scanHintColor:
                    editText.setHintTextColor(typedArray.getColor(attr, Color.parseColor("#999999")));
                    break;
                case R.styleable.ScanEditView_scanText:
                    editText.setText(typedArray.getString(attr));
                    break;
                case R.styleable.ScanEditView_scanHint:
                    editText.setHint(typedArray.getString(attr));
                    break;
                case R.styleable.ScanEditView_scanInputType:
                    editText.setInputType(typedArray.getInteger(attr, EditorInfo.TYPE_CLASS_TEXT));
                    break;
                case R.styleable.ScanEditView_scanImeOptions:
                    editText.setImeOptions(typedArray.getInt(attr, EditorInfo.IME_ACTION_DONE));
                    break;
                case R.styleable.ScanEditView_scanCompact:
                    // compact is read before setupChildViews is called, so it is fixed at
                    // construction and shapes the child layout only once.
                    compact = typedArray.getBoolean(attr, false);
                    break;
                default:
                    break;
            }
        }
        // Recycled before the children are built, since every value has already been read.
        typedArray.recycle();
        setupChildViews(context, compact);
    }

    private void setupChildViews(final Context context, boolean compact) {
        LayoutParams editTextLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The 40dp margin leaves room at the right edge for the 32dp search icon outside the
        // field.
        if (!compact) {
            // 给查找图标留出位置
            editTextLp.rightMargin = DisplayUtil.dpToPx(40);
        }

        editText.setLayoutParams(editTextLp);
        editText.setBackgroundResource(R.drawable.stroke_gray_scan);
        editText.setSingleLine(true);
        // The 34dp right padding keeps text from running under the 32dp scan icon, which is drawn
        // over the field's right end.
        editText.setPadding(DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(34), 0);
        addView(editText);

        scanIcon = new ImageView(context);
        scanIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        scanIcon.setImageResource(R.drawable.ic_scan);
        scanIcon.setId(SCAN_ICON_ID);
        LayoutParams scanIconLp = new LayoutParams(DisplayUtil.dpToPx(32), DisplayUtil.dpToPx(32));
        // The right margin places the scan icon: 1dp in compact mode puts it at the field's right
        // edge. Otherwise 41dp, the field's 40dp margin plus 1dp, puts it just inside the field,
        // left of the search icon.
        if (compact) {
            // 调整margin
            scanIconLp.setMargins(0, DisplayUtil.dpToPx(1), DisplayUtil.dpToPx(1), DisplayUtil.dpToPx(1));
        } else {
            scanIconLp.setMargins(0, DisplayUtil.dpToPx(1), DisplayUtil.dpToPx(41), DisplayUtil.dpToPx(1));
        }
        // Both icons align to the parent's right edge and are separated only by margins, not by
        // relative placement rules.
        scanIconLp.addRule(ALIGN_PARENT_RIGHT);
        scanIconLp.addRule(CENTER_VERTICAL);
        scanIcon.setLayoutParams(scanIconLp);
        addView(scanIcon);

        if (!compact) {
            searchIcon = new ImageView(context);
            searchIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            searchIcon.setImageResource(R.drawable.ic_search);
            LayoutParams searchIconLp = new LayoutParams(DisplayUtil.dpToPx(32), DisplayUtil.dpToPx(32));
            searchIconLp.addRule(ALIGN_PARENT_RIGHT);
            searchIconLp.addRule(CENTER_VERTICAL);
            searchIcon.setLayoutParams(searchIconLp);
            searchIcon.setId(SEARCH_ICON_ID);
            addView(searchIcon);
            // The search icon exists only when not compact, so only then does it get the listener.
            searchIcon.setOnClickListener(clickListener);
        }
        scanIcon.setOnClickListener(clickListener);
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * setupChildViews attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case SCAN_ICON_ID:
                    // Makes the field focusable and focused before the permission request, even if
                    // focus had been turned off on it.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // Precondition: this view must have an Activity as its context, or the cast
                    // throws.
                    requestCameraPermission((Activity) v.getContext());
                    break;
                case SEARCH_ICON_ID:
                    if (scanResultListener != null) {
                        // Hands the inner EditText and the search icon to the listener.
                        scanResultListener.onEditTextAction(editText, searchIcon);
                    }
                    break;
            }
        }
    };

    public String getEditTextContent() {
        return editText.getText().toString();
    }

    /**
     * Focus listeners are attached to the inner EditText, not to this layout, so they report the
     * text field's focus.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(l);
    }

    public void setEditText(String str) {
        editText.setText(str);
    }

    public void setEditHint(String str) {
        editText.setHint(str);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setScanResultListener(ReceiveListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    private void requestCameraPermission(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        // requestEach emits one Permission per requested permission, here only the one for CAMERA.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // 成功授权
                            ScanCodeActivity.launch();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            // 拒绝了权限，叫定向到设置页面
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("前往设置打开照相权限");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppSettingsUtil.openAppSettings(activity);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }

}
