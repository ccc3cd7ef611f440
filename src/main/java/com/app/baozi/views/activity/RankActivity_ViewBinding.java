/*
 * Assigns the search bar, tab layout and EasyRecyclerView of a RankActivity from required id
 * lookups, and clears those three fields on unbind. The single-argument constructor binds against
 * the activity's window decor view. RankActivity's IFindViews reads these fields, so binding has
 * to complete first.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.google.android.material.tabs.TabLayout;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.tabLayout = null;
    target.recyclerView = null;
  }
}
