package com.app.baozi.views.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.baozi.R;
import com.bumptech.glide.Glide;

/**
 * ImageView that loads itself with Glide; the default picture shows while loading, on failure and
 * for an empty url.
 */
public class LoadImageView extends AppCompatImageView {

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        // isEmpty also covers null.
        if (TextUtils.isEmpty(url)) {
            loadLocal(R.mipmap.icon_default_no_pic);
            return;
        }
        // Glide.with(this) ties the request to this view, so a later load into it replaces an
        // earlier one.
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.icon_default_no_pic)
                .error(R.mipmap.icon_default_no_pic)
                .into(this);
    }

    /**
     * Goes through Glide too, so a pending url load cannot replace the picture afterwards.
     */
    public void loadLocal(int resId) {
        Glide.with(this).load(resId).into(this);
    }

    /**
     * The big game picture on the detail page, cropped to fill the view.
     */
    public void loadGameDetail(String url) {
        if (TextUtils.isEmpty(url)) {
            loadLocal(R.mipmap.icon_default_no_pic);
            return;
        }
        Glide.with(this)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.icon_default_no_pic)
                .error(R.mipmap.icon_default_no_pic)
                .into(this);
    }
}
