/*
 * Binds the type tags, the description and contact fields and the submit button of a
 * FeedBackActivity to its fields, and clears them on unbind.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a wrong view class throws an error naming the
    // field.
    target.tag_type = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'tag_type'", TagFlowLayout.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // The target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity's view fields null; code that reads them after unbind gets null.
    target.tag_type = null;
    target.et_desc = null;
    target.et_phone = null;
    target.tv_confirm = null;
  }
}
