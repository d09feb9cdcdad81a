/*
 * Connects LoginActivity's fields and click handler to the views of its layout. The constructor
 * looks up each view by id, casts it to the field's type and assigns it. The button, eye icon and
 * logo get debouncing click listeners that forward to onClick. These three views are kept so
 * unbind can detach their listeners. Unbind also clears the target's fields, and it can run only
 * once.
 */
package com.ixvoro.android.sfawin.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoro.android.sfawin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnView;

  private View passwordIvView;

  private View logoView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method that need this view and serve as the
    // lookup's error text.
    view = Utils.findRequiredView(source, R.id.activity_login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.activity_login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.domainEt = Utils.findRequiredViewAsType(source, R.id.activity_login_domain, "field 'domainEt'", EditText.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.activity_login_user_name, "field 'userNameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_passwordIV, "field 'passwordIv' and method 'onClick'");
    target.passwordIv = Utils.castView(view, R.id.activity_login_passwordIV, "field 'passwordIv'", ImageView.class);
    passwordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.activity_login_version, "field 'versionTv'", TextView.class);
    // The logo has no field; it is kept only in logoView so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.activity_login_logo, "method 'onClick'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;
    target.domainEt = null;
    target.userNameEt = null;
    target.passwordEt = null;
    target.passwordIv = null;
    target.versionTv = null;

    // Listeners are removed because each one holds the activity through target.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    passwordIvView.setOnClickListener(null);
    passwordIvView = null;
    logoView.setOnClickListener(null);
    logoView = null;
  }
}
