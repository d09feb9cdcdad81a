/*
 * Binds the review-detail screen's widgets to fields of a ReviewDetailActivity and sends taps on
 * seven views to the activity's single onClick, which must tell them apart by the View it
 * receives. Five of those clicked views are also stored in activity fields; the other-code image
 * and the detail button are listened to but never assigned. unbind nulls every field, clears each
 * listener through the private View references, and may run only once.
 */
package com.ixvoro.android.sfawin.view.review.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;
import com.ixvoro.android.sfawin.view.widget.ScanEditText;

public class ReviewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether the binding is live.
   */
  private ReviewDetailActivity target;

  /**
   * The seven View fields below hold exactly the views that get click listeners. This lets unbind
   * detach them without the activity's fields, including the two clicked views that have no
   * activity field.
   */
  private View lastBtnView;

  private View submitBtnView;

  private View nextBtnView;

  private View unitNumberView;

  private View attributesView;

  private View otherCodeView;

  private View detailBtnView;

  public ReviewDetailActivity_ViewBinding(final ReviewDetailActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from source, or bound to a view of another class, makes the lookup throw
    // IllegalStateException naming the quoted field, so the layout must contain all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_order_code, "field 'orderCodeTV'", TextView.class);
    target.taskNumTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_task_num, "field 'taskNumTV'", TextView.class);
    target.planTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_plan_total, "field 'planTotalTV'", TextView.class);
    target.doneTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_done_total, "field 'doneTotalTV'", TextView.class);
    target.waitTotalTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_wait_total, "field 'waitTotalTV'", TextView.class);
    target.detailTaskTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_task, "field 'detailTaskTV'", TextView.class);
    target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_goods_name, "field 'goodsNameTV'", TextView.class);
    target.goodsCodeTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_goods_code, "field 'goodsCodeTV'", TextView.class);
    target.detailPackageTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_package, "field 'detailPackageTV'", TextView.class);
    target.detailPositionTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_position, "field 'detailPositionTV'", TextView.class);
    target.doneNumberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_done_number, "field 'doneNumberTV'", TextView.class);
    target.detailUnitTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_unit, "field 'detailUnitTV'", TextView.class);
    // findRequiredView followed by castView is used wherever a view needs both a field and a
    // listener. The uncast View is kept for the listener and for unbind, and the cast one goes to
    // the activity.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_last_btn, "field 'lastBtn' and method 'onClick'");
    target.lastBtn = Utils.castView(view, R.id.activity_pick_detail_last_btn, "field 'lastBtn'", Button.class);
    lastBtnView = view;
    // Each listener only forwards to target.onClick; the debouncing base class filters rapid
    // repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.activity_pick_detail_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.activity_pick_detail_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ScanEditText is a project widget bound like any other view; the cast checks its class.
    target.scanEditText = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_scanEditText, "field 'scanEditText'", ScanEditText.class);
    // This EditText takes taps too, so a click on it reaches onClick with this view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_unit_number, "field 'unitTV' and method 'onClick'");
    target.unitTV = Utils.castView(view, R.id.activity_pick_detail_unit_number, "field 'unitTV'", EditText.class);
    unitNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // numberTV and mixNumTV are plain inputs with no listener; among the EditTexts, only unitTV
    // forwards taps.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_number, "field 'numberTV'", EditText.class);
    target.mixNumTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_minimumPackCountEditText, "field 'mixNumTV'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail, "field 'linearLayout'", LinearLayout.class);
    target.propertiesLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_properties, "field 'propertiesLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_attributes, "field 'attributesTv' and method 'onClick'");
    target.attributesTv = Utils.castView(view, R.id.activity_pick_detail_attributes, "field 'attributesTv'", TextView.class);
    attributesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.attributesLl = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_attributesLl, "field 'attributesLl'", LinearLayout.class);
    // The status, date and order fields are display-only TextViews with no listener.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_status, "field 'statusTv'", TextView.class);
    target.startDayTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_start_day, "field 'startDayTv'", TextView.class);
    target.receiptDateTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_receipt, "field 'receiptDateTv'", TextView.class);
    target.endDayTv = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_end_day, "field 'endDayTv'", TextView.class);
    target.orderNoTV = Utils.findRequiredViewAsType(source, R.id.activity_pick_detail_order, "field 'orderNoTV'", TextView.class);
    // Only a listener is set here. The activity has no field for this view, so otherCodeView is
    // the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.activity_pick_detail_other_code_iv, "method 'onClick'");
    otherCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id carries a different prefix from the rest of the ids here, but it is looked up in the
    // same source view, so it must be present there too.
    view = Utils.findRequiredView(source, R.id.activity_no_pick_detail_detailBtn, "method 'onClick'");
    detailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewDetailActivity target = this.target;
    // Calling unbind twice throws instead of nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's widget references after unbinding; code in the activity
    // that reads them later sees null.
    target.toolbar = null;
    target.orderCodeTV = null;
    target.taskNumTV = null;
    target.planTotalTV = null;
    target.doneTotalTV = null;
    target.waitTotalTV = null;
    target.detailTaskTV = null;
    target.goodsNameTV = null;
    target.goodsCodeTV = null;
    target.detailPackageTV = null;
    target.detailPositionTV = null;
    target.doneNumberTV = null;
    target.detailUnitTV = null;
    target.lastBtn = null;
    target.submitBtn = null;
    target.nextBtn = null;
    target.scanEditText = null;
    target.unitTV = null;
    target.numberTV = null;
    target.mixNumTV = null;
    target.linearLayout = null;
    target.propertiesLl = null;
    target.attributesTv = null;
    target.attributesLl = null;
    target.statusTv = null;
    target.startDayTv = null;
    target.receiptDateTv = null;
    target.endDayTv = null;
    target.orderNoTV = null;

    // Listeners are cleared through the stored Views, not the activity's fields, because those
    // fields were already nulled above and two of the clicked views never had one.
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    unitNumberView.setOnClickListener(null);
    unitNumberView = null;
    attributesView.setOnClickListener(null);
    attributesView = null;
    otherCodeView.setOnClickListener(null);
    otherCodeView = null;
    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
  }
}
