/*
 * A banner adapter for the youth banner library that shows each AdListBean as a full-size image
 * with rounded corners. A tap opens WebActivity with the bean's jump URL. onCreateHolder builds a
 * plain ImageView in code, with no layout inflation. onBindView loads the image with Glide and
 * attaches the click handler, capturing the bound bean so each page opens its own link.
 */
package com.app.baozi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.R;
import com.app.baozi.models.AdBean;
import com.app.baozi.views.activity.WebActivity;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<AdBean.AdListBean, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<AdBean.AdListBean> datas) {
        super(datas);

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is created in code, and viewType is ignored, so every banner page uses the same
        // holder.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdBean.AdListBean data, int position, int size) {

        Context context = holder.imageView.getContext();
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped bitmap.
        // Reversing them would let the crop trim the rounded edges away. The radius of 32 is in
        // pixels.
        Glide.with(context)
                .load(data.getImage_url())
                .transform(new CenterCrop(), new RoundedCorners(32))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_no_pic)
                        .error(R.mipmap.icon_default_no_pic)
                )
                .into(holder.imageView);

        // A new listener is set on each bind, replacing the one from the page this view showed
        // before.
        holder.imageView.setOnClickListener(v -> {

            String jump_url = data.getJump_url();
            // An empty or null jump URL makes the tap do nothing.
            if (ObjectUtils.isEmpty(jump_url)) {
                return;
            }


            // The URL is passed under the "url" extra, which WebActivity reads. The context comes
            // from the image view, so it is whatever context the banner was inflated with.
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", jump_url));

        });
    }

    /**
     * Only holds the ImageView, so onBindView can reach it without a lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
