/*
 * Butter Knife binder for SetActivity. Its constructor finds each of the eight bound views by id
 * under a root view, casts it to the field's type and assigns it to the activity. unbind later
 * releases them. The decor view serves as the root when none is given, so the binder has to be
 * created after the content view is set.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.weight.OnOffView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  public SetActivity_ViewBinding(SetActivity target) {
    // With no root given, the lookups use the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of another type, naming the field in
    // the message.
    target.on_off_rocket = Utils.findRequiredViewAsType(source, R.id.on_off_rocket, "field 'on_off_rocket'", OnOffView.class);
    target.ll_modify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'll_modify'", LinearLayout.class);
    target.ll_bind_account = Utils.findRequiredViewAsType(source, R.id.ll_bind_account, "field 'll_bind_account'", LinearLayout.class);
    target.ll_bind_phone = Utils.findRequiredViewAsType(source, R.id.ll_bind_phone, "field 'll_bind_phone'", LinearLayout.class);
    target.ll_bell = Utils.findRequiredViewAsType(source, R.id.ll_bell, "field 'll_bell'", LinearLayout.class);
    target.on_off_bell = Utils.findRequiredViewAsType(source, R.id.on_off_bell, "field 'on_off_bell'", OnOffView.class);
    target.ll_log_off = Utils.findRequiredViewAsType(source, R.id.ll_log_off, "field 'll_log_off'", LinearLayout.class);
    target.tv_log_out = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'tv_log_out'", TextView.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // The target is nulled first so a repeated unbind throws rather than silently clearing again.
    // Nulling each field then drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.on_off_rocket = null;
    target.ll_modify = null;
    target.ll_bind_account = null;
    target.ll_bind_phone = null;
    target.ll_bell = null;
    target.on_off_bell = null;
    target.ll_log_off = null;
    target.tv_log_out = null;
  }
}
