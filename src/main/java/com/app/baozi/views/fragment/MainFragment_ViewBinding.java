/*
 * Connects MainFragment's view fields to the inflated layout. The constructor looks up each
 * field's view by id and type and stores it on the fragment, and unbind sets the fields back to
 * null. The instance holds the fragment until unbind, and unbind may run only once.
 */
package com.app.baozi.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * A lookup fails with an exception naming the field when the layout lacks that id or the view
   * has another type. A removed or retyped view therefore breaks here, not at first use.
   */
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.iv_all_game = Utils.findRequiredViewAsType(source, R.id.iv_all_game, "field 'iv_all_game'", ImageView.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.recyclerView_top = Utils.findRequiredViewAsType(source, R.id.recyclerView_top, "field 'recyclerView_top'", EasyRecyclerView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.recyclerView_bottom = Utils.findRequiredViewAsType(source, R.id.recyclerView_bottom, "field 'recyclerView_bottom'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.banner = null;
    target.iv_notice = null;
    target.iv_all_game = null;
    target.iv_rank = null;
    target.tv_top = null;
    target.ll_top = null;
    target.recyclerView_top = null;
    target.tv_bottom = null;
    target.ll_bottom = null;
    target.recyclerView_bottom = null;
  }
}
