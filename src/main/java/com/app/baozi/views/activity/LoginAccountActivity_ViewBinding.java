/*
 * Binds the login screen's close area, account and password inputs and login button to the
 * activity's fields by id, and nulls those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view. unbind works once; a second call throws because
 * target is already null.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;

/**
 * Binds LoginAccountActivity fields to views by id and clears them on unbind.
 */
public class LoginAccountActivity_ViewBinding implements Unbinder {
  private LoginAccountActivity target;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field. A layout change that drops or retypes one of these views therefore fails here,
    // while binding.
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the check above also rejects an unbind that
    // comes after this one.
    this.target = null;

    target.rl_close = null;
    target.et_account = null;
    target.et_password = null;
    target.tv_login = null;
  }
}
