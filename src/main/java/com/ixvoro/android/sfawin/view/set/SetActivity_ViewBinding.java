/*
 * Binds SetActivity's toolbar and three buttons from its content view, and sends clicks on each
 * button to the single onClick, which tells them apart by view id. Each button view is kept in its
 * own field so that unbind can remove the listener it set. unbind nulls the activity's fields
 * first, then detaches the listeners, and throws if called a second time.
 */
package com.ixvoro.android.sfawin.view.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * These three fields hold the same views as the activity's button fields. They are kept here
   * because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View checkBtnView;

  private View aboutBtnView;

  private View logoutBtnView;

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_set_toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the layout has no view with this id, and castView throws if that
    // view is not a Button. The message names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.activity_set_checkBtn, "field 'activitySetCheckBtn' and method 'onClick'");
    target.activitySetCheckBtn = Utils.castView(view, R.id.activity_set_checkBtn, "field 'activitySetCheckBtn'", Button.class);
    checkBtnView = view;
    // Each button gets its own debouncing listener, which ignores a click arriving right after one
    // just handled. So a double tap on logout starts the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_aboutBtn, "field 'activitySetAboutBtn' and method 'onClick'");
    target.activitySetAboutBtn = Utils.castView(view, R.id.activity_set_aboutBtn, "field 'activitySetAboutBtn'", Button.class);
    aboutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_set_logoutBtn, "field 'activitySetLogoutBtn' and method 'onClick'");
    target.activitySetLogoutBtn = Utils.castView(view, R.id.activity_set_logoutBtn, "field 'activitySetLogoutBtn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.activitySetCheckBtn = null;
    target.activitySetAboutBtn = null;
    target.activitySetLogoutBtn = null;

    // Detaching the listeners stops the buttons from keeping the activity reachable through the
    // anonymous listeners.
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
    aboutBtnView.setOnClickListener(null);
    aboutBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
