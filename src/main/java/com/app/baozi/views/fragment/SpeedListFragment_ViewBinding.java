/*
 * Fills the view fields of a SpeedListFragment from its inflated layout and later clears them. The
 * constructor looks each view up by id under the given root and casts it to the field's type,
 * failing at once if an id is missing or has another class. unbind nulls the same nine fields and
 * the stored target, so the fragment keeps no views after release.
 */
package com.app.baozi.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.youth.banner.Banner;

public class SpeedListFragment_ViewBinding implements Unbinder {
    private SpeedListFragment target;

    public SpeedListFragment_ViewBinding(SpeedListFragment target, View source) {
        this.target = target;

        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.recyclerView_top = Utils.findRequiredViewAsType(source, R.id.recyclerView_top, "field 'recyclerView_top'", EasyRecyclerView.class);
        target.ll_speed_list = Utils.findRequiredViewAsType(source, R.id.ll_speed_list, "field 'll_speed_list'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        SpeedListFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_search = null;
        target.ll_empty = null;
        target.tv_add = null;
        target.tv_top = null;
        target.ll_top = null;
        target.recyclerView_top = null;
        target.ll_speed_list = null;
        target.banner = null;
        target.recyclerView = null;
    }
}
