/*
 * Binds AboutAppActivity's four views from its content view and routes clicks on the code image to
 * the activity's onClick. unbind clears the fields, removes that click listener and throws if
 * called a second time.
 */
package com.ixvoro.android.sfawin.view.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View codeView;

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_about_app_toolbar, "field 'toolbar'", Toolbar.class);
    // The lookup message names both the field and the click method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.activity_about_app_codeIV, "field 'codeIV' and method 'onClick'");
    target.codeIV = Utils.castView(view, R.id.activity_about_app_codeIV, "field 'codeIV'", ImageView.class);
    codeView = view;
    // The debouncing listener ignores a click that arrives right after one it just handled, so a
    // quick double tap starts a single update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.activity_about_app_versionNameTv, "field 'versionNameTv'", TextView.class);
    target.patchInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_about_app_patchInfoTV, "field 'patchInfoTV'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.codeIV = null;
    target.versionNameTv = null;
    target.patchInfoTV = null;

    // Removing the listener stops the image view from keeping the activity reachable through the
    // anonymous listener.
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
