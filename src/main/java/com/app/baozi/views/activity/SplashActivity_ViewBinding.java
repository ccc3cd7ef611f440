/*
 * Fills and clears SplashActivity's three view fields. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id in the given view and
 * requires the view to exist with the stated type. The quoted field name is used in the error
 * raised when that check fails.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.rl_count_down = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rl_count_down'", RelativeLayout.class);
    target.iv_count_down = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'iv_count_down'", ImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding works only once. The stored target is nulled first, so a second call finds null
    // and throws, and the activity keeps no view references afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_count_down = null;
    target.iv_count_down = null;
    target.tv_finish = null;
  }
}
