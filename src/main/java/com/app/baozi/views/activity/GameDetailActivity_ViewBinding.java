/*
 * Wires the views of GameDetailActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the activity's decor view. The two-argument one searches any
 * given root. Unbind nulls the same eighteen fields and the target reference, so the activity no
 * longer holds the views after teardown.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.weight.CircleProgressView;
import com.app.baozi.views.weight.LoadImageView;

/**
 * Binds GameDetailActivity fields to views by id. Each binding is required and type-checked, so a
 * missing or mistyped id fails immediately.
 */
public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind uses it to detect that they were already
   * cleared.
   */
  private GameDetailActivity target;

  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // The activity must already have a content view, since the lookup runs against its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GameDetailActivity_ViewBinding(GameDetailActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message when the lookup fails.
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", LoadImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.ll_change_area = Utils.findRequiredViewAsType(source, R.id.ll_change_area, "field 'll_change_area'", LinearLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_stop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    target.iv_pivot = Utils.findRequiredViewAsType(source, R.id.iv_pivot, "field 'iv_pivot'", ImageView.class);
    target.ll_speed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
    // Custom widgets are type-checked the same way as framework views, so this view must be a
    // CircleProgressView or a subclass.
    target.cv_pro = Utils.findRequiredViewAsType(source, R.id.cv_pro, "field 'cv_pro'", CircleProgressView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.iv_switcher = Utils.findRequiredViewAsType(source, R.id.iv_switcher, "field 'iv_switcher'", ImageSwitcher.class);
    target.closeAd = Utils.findRequiredViewAsType(source, R.id.closeAd, "field 'closeAd'", ImageView.class);
    target.toAd = Utils.findRequiredViewAsType(source, R.id.toAd, "field 'toAd'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding can be used only once.
    this.target = null;

    // These resets mirror the constructor's bindings one for one; a field added to one list must
    // be added to the other.
    target.iv_game = null;
    target.tv_area = null;
    target.tv_mode = null;
    target.ll_change_area = null;
    target.tv_confirm = null;
    target.tv_speed = null;
    target.tv_open = null;
    target.tv_stop = null;
    target.iv_pivot = null;
    target.ll_speed = null;
    target.cv_pro = null;
    target.tv_result = null;
    target.iv_result = null;
    target.iv_switcher = null;
    target.closeAd = null;
    target.toAd = null;
    target.adContainer = null;
    target.tv_delay = null;
  }
}
