/*
 * Butter Knife binder for the nickname screen's two views. The constructor looks them up by id
 * under the root, which defaults to the decor view, and throws if either is missing. unbind nulls
 * them and throws if it is called a second time.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;

public class SetNickNameActivity_ViewBinding implements Unbinder {
  private SetNickNameActivity target;

  public SetNickNameActivity_ViewBinding(SetNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNickNameActivity_ViewBinding(SetNickNameActivity target, View source) {
    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SetNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.tv_confirm = null;
  }
}
