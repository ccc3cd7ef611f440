/*
 * Shows a cancelable bottom dialog with a banner image and a close button, both driven by the
 * fragment arguments "image" and "url". The inherited onCreateDialog builds the window and then
 * calls initView, which loads the image with Glide and wires both taps. A banner tap opens the url
 * in WebActivity, or calls AppUtils.toChargeActivity when url is empty, and either tap dismisses.
 */
package com.app.baozi.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.baozi.R;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.views.activity.WebActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;

public class BannerDialog extends BaseDialogFragment {

    /**
     * Set only by the one-argument constructor; after the system recreates the fragment it stays
     * null until initView falls back to the hosting activity.
     */
    Context context;
    public BannerDialog(Context context) {
        this.context = context;
    }

    /** The system makes the dialog again with this one (rotation, process restore). */
    public BannerDialog() {
    }

    ImageView iv_banner,iv_close;

    @Override
    public int contentViewResId() {
        return R.layout.dialog_banner;
    }

    String image,url;

    @Override
    public void initView(View view, final Dialog dialog) {
        iv_banner = view.findViewById(R.id.iv_banner);
        iv_close = view.findViewById(R.id.iv_close);
        if (context == null) context = getActivity();

        // getArguments() is read without a null check, so arguments must be set before the dialog
        // is shown.
        Bundle bundle = getArguments();
        image = bundle.getString("image");
        url = bundle.getString("url");

        // CenterInside fits the whole image inside the view without cropping it.
        Glide.with(context).load(image).transform(new CenterInside()).into(iv_banner);

        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(url)){
                    AppUtils.toChargeActivity();
                }else{
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public Boolean cancelable() {
        return true;
    }
}
