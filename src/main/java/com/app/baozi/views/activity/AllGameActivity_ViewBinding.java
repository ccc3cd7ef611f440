/*
 * Looks up AllGameActivity's search control and both EasyRecyclerView fields under a root view, by
 * default the window's decor view, and nulls them on unbind. Each lookup fails when the id is
 * missing or the view is of another type.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;

public class AllGameActivity_ViewBinding implements Unbinder {
  private AllGameActivity target;

  public AllGameActivity_ViewBinding(AllGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllGameActivity_ViewBinding(AllGameActivity target, View source) {
    this.target = target;

    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.recyclerView_left = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerView_left'", EasyRecyclerView.class);
    target.recyclerView_right = Utils.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'recyclerView_right'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    AllGameActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.recyclerView_left = null;
    target.recyclerView_right = null;
  }
}
