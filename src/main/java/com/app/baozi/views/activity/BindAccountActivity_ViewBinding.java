/*
 * Assigns BindAccountActivity's account field, password field and confirm button from a root view,
 * the decor view when only the activity is given, and clears them on unbind. A missing id or a
 * view of the wrong type makes the lookup fail.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_password = null;
    target.tv_confirm = null;
  }
}
