/*
 * Binds the views of the goods-input form onto InputViewHolder's fields by resource id, and
 * attaches debounced click listeners to seven of them, all routed to the holder's single onClick.
 * The constructor must run before any holder field is used, because it is the only place the
 * fields are set. unbind reverses both steps once: it nulls every field and detaches every
 * listener, and a second call throws IllegalStateException.
 */
package com.ixvoro.android.sfawin.view.receive.input;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class InputViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it first and uses it to detect a repeated call.
   */
  private InputViewHolder target;

  /**
   * References to the views that received a click listener, kept only so unbind can detach those
   * listeners; the scan icon has no holder field, so this is its only reference.
   */
  private View locScanIvView;

  private View locNameTvView;

  private View locNameIvView;

  private View packEditTextView;

  private View productDateEditTextView;

  private View expireDateEditTextView;

  private View stateEditTextView;

  /**
   * findRequiredViewAsType throws when the id is absent under source or the view is not of the
   * given class; the quoted description names the field in that error.
   */
  public InputViewHolder_ViewBinding(final InputViewHolder target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_nameTV, "field 'nameTV'", TextView.class);
    target.barCodeTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_barCodeTV, "field 'barCodeTV'", TextView.class);
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_scanEditText, "field 'scanEditText'", ScanEditText.class);
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_countEditText, "field 'countEditText'", EditText.class);
    target.sizeTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_sizeTV, "field 'sizeTV'", TextView.class);
    target.planCountTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_planCountTV, "field 'planCountTV'", TextView.class);
    target.receiveCountTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_receiveCountTV, "field 'receiveCountTV'", TextView.class);
    target.waitCountTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_waitCountTV, "field 'waitCountTV'", TextView.class);
    // Looked up once, then cast and given a listener, so the field and the click target are the
    // same view object.
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_packEditText, "field 'packEditText' and method 'onClick'");
    target.packEditText = Utils.castView(view, R.id.view_input_received_goods_info_packEditText, "field 'packEditText'", EditText.class);
    packEditTextView = view;
    // Debounced: a tap that arrives while an earlier one is still pending is dropped; every
    // clickable view reaches the same onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.minimumPackCountEditText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_minimumPackCountEditText, "field 'minimumPackCountEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_productDateEditText, "field 'productDateEditText' and method 'onClick'");
    target.productDateEditText = Utils.castView(view, R.id.view_input_received_goods_info_productDateEditText, "field 'productDateEditText'", EditText.class);
    productDateEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.produceDateLayout = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_produceDateLayout, "field 'produceDateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_expireDateEditText, "field 'expireDateEditText' and method 'onClick'");
    target.expireDateEditText = Utils.castView(view, R.id.view_input_received_goods_info_expireDateEditText, "field 'expireDateEditText'", EditText.class);
    expireDateEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.expireDateLayout = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_expireDateLayout, "field 'expireDateLayout'", LinearLayout.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_dateEditText, "field 'dateEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_stateEditText, "field 'stateEditText' and method 'onClick'");
    target.stateEditText = Utils.castView(view, R.id.view_input_received_goods_info_stateEditText, "field 'stateEditText'", EditText.class);
    stateEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.productStateLayout = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_productStateLayout, "field 'productStateLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_scrollView, "field 'scrollView'", ScrollView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_countLayout, "field 'countLayout'", LinearLayout.class);
    target.statusTipTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_statusTipTV, "field 'statusTipTV'", TextView.class);
    target.countTipTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_countTipTV, "field 'countTipTV'", TextView.class);
    target.productDateTipTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_productDateTipTV, "field 'productDateTipTV'", TextView.class);
    target.expireDateTipTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_expireDateTipTV, "field 'expireDateTipTV'", TextView.class);
    target.packTipTV = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_packTipTV, "field 'packTipTV'", TextView.class);
    target.mLocLL = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_loc_ll, "field 'mLocLL'", LinearLayout.class);
    // The location name image and the location name text each get their own listener, but both go
    // to the same onClick.
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_loc_name_iv, "field 'mLocNameIv' and method 'onClick'");
    target.mLocNameIv = Utils.castView(view, R.id.view_input_received_goods_info_loc_name_iv, "field 'mLocNameIv'", ImageView.class);
    locNameIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_loc_name_tv, "field 'mLocNameTv' and method 'onClick'");
    target.mLocNameTv = Utils.castView(view, R.id.view_input_received_goods_info_loc_name_tv, "field 'mLocNameTv'", TextView.class);
    locNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLocSummaryTv = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_loc_summary_tv, "field 'mLocSummaryTv'", TextView.class);
    target.mLocScanEditText = Utils.findRequiredViewAsType(source, R.id.view_input_received_goods_info_loc_scan_et, "field 'mLocScanEditText'", AutoCompleteTextView.class);
    // The scan icon is bound only for its click, so the lookup description names the method and no
    // field.
    view = Utils.findRequiredView(source, R.id.view_input_received_goods_info_loc_scan_iv, "method 'onClick'");
    locScanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears this.target before touching anything, so a second call fails fast instead of nulling
   * fields again. Every holder field is then nulled so the holder no longer references the layout.
   * The listeners are detached last because each one captures target and would otherwise keep it
   * reachable from the views.
   */
  @Override
  public void unbind() {
    InputViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.nameTV = null;
    target.barCodeTV = null;
    target.scanEditText = null;
    target.countEditText = null;
    target.sizeTV = null;
    target.planCountTV = null;
    target.receiveCountTV = null;
    target.waitCountTV = null;
    target.packEditText = null;
    target.minimumPackCountEditText = null;
    target.productDateEditText = null;
    target.produceDateLayout = null;
    target.expireDateEditText = null;
    target.expireDateLayout = null;
    target.dateEditText = null;
    target.stateEditText = null;
    target.productStateLayout = null;
    target.scrollView = null;
    target.countLayout = null;
    target.statusTipTV = null;
    target.countTipTV = null;
    target.productDateTipTV = null;
    target.expireDateTipTV = null;
    target.packTipTV = null;
    target.mLocLL = null;
    target.mLocNameIv = null;
    target.mLocNameTv = null;
    target.mLocSummaryTv = null;
    target.mLocScanEditText = null;

    // Each view is detached and then forgotten; the order among them does not matter.
    locScanIvView.setOnClickListener(null);
    locScanIvView = null;
    locNameTvView.setOnClickListener(null);
    locNameTvView = null;
    locNameIvView.setOnClickListener(null);
    locNameIvView = null;
    packEditTextView.setOnClickListener(null);
    packEditTextView = null;
    productDateEditTextView.setOnClickListener(null);
    productDateEditTextView = null;
    expireDateEditTextView.setOnClickListener(null);
    expireDateEditTextView = null;
    stateEditTextView.setOnClickListener(null);
    stateEditTextView = null;
  }
}
