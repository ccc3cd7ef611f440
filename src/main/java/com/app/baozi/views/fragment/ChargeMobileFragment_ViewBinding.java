/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind.
 */
package com.app.baozi.views.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;

public class ChargeMobileFragment_ViewBinding implements Unbinder {
  private ChargeMobileFragment target;

  /**
   * findRequiredViewAsType throws when a view is missing or has another type, so a layout mismatch
   * fails at bind time rather than as a null field later.
   */
  public ChargeMobileFragment_ViewBinding(ChargeMobileFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.charge_check, "field 'cb_check'", CheckBox.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.charge_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeMobileFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_coupon = null;
    target.tv_coupon = null;
    target.tv_confirm = null;
    target.cb_check = null;
    target.tv_rule = null;
  }
}
