/*
 * Butter Knife binder that assigns SearchActivity's eight view fields by id from a root view and
 * clears them again on unbind.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the root, so it must be created after the content view is set,
   * or the lookups fail.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. It throws if the view is
    // missing, and the quoted field text appears in the error message.
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.ll_remove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'll_remove'", LinearLayout.class);
    target.flow_ly = Utils.findRequiredViewAsType(source, R.id.flow_ly, "field 'flow_ly'", TagFlowLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_feed_back = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tv_feed_back'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of running again.
    // Nulling the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_close = null;
    target.et_search = null;
    target.rl_search = null;
    target.ll_remove = null;
    target.flow_ly = null;
    target.ll_no_data = null;
    target.tv_feed_back = null;
    target.recyclerView = null;
  }
}
