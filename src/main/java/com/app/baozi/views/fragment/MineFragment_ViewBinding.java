/*
 * Fills the view fields of a MineFragment from its inflated layout and later clears them. The
 * constructor looks up each view by id under the given root and casts it to the field's type.
 * unbind then nulls every field it filled and drops its own reference to the fragment, so each
 * binding can be released once.
 */
package com.app.baozi.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.baozi.R;
import com.app.baozi.views.weight.LoadImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Utils.findRequiredViewAsType throws if an id is absent from the layout or the view has a
     * different class, naming the quoted field in the message. Any change to the layout ids or to
     * the field types must be made on both sides.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        target.rl_set = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rl_set'", RelativeLayout.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", LoadImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
        target.tv_vip_desc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tv_vip_desc'", TextView.class);
        target.tv_vip_open = Utils.findRequiredViewAsType(source, R.id.tv_vip_open, "field 'tv_vip_open'", TextView.class);
        target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        target.ll_exchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'll_exchange'", LinearLayout.class);
        target.ll_speed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
        target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        target.ll_suggest = Utils.findRequiredViewAsType(source, R.id.ll_suggest, "field 'll_suggest'", LinearLayout.class);
        target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
        // The field btnContainer is read from the id btn_conatiner, so renaming either one means
        // updating this line.
        target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btn_conatiner, "field 'btnContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the stored one is nulled before the fields are
        // cleared, so a second call finds null and throws IllegalStateException instead of
        // clearing twice.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be garbage-collected while the fragment object itself
        // stays alive.
        target.ll_login = null;
        target.tv_login = null;
        target.ll_vip = null;
        target.rl_set = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_vip_time = null;
        target.tv_vip_desc = null;
        target.tv_vip_open = null;
        target.ll_qq = null;
        target.ll_service = null;
        target.ll_exchange = null;
        target.ll_speed = null;
        target.ll_notice = null;
        target.ll_suggest = null;
        target.ll_about = null;
        target.btnContainer = null;
    }
}
