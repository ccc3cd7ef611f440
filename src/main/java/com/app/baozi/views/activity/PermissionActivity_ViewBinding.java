/*
 * Looks up the content text and the two button TextViews of a PermissionActivity by id and assigns
 * them to its fields, then sets them back to null on unbind. The one-argument constructor searches
 * from the activity's window decor view. Each lookup is required, so a layout lacking any of the
 * ids fails at bind time.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_not_agree = Utils.findRequiredViewAsType(source, R.id.tv_not_agree, "field 'tv_not_agree'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // Only the first unbind succeeds; it nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_not_agree = null;
    target.tv_agree = null;
  }
}
