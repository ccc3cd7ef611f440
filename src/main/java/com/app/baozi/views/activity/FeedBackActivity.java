/*
 * Collects user feedback: the user picks one type from a tag list, enters a description and a
 * contact, and submits them to the server. The types come from a cached list stored under the
 * "FEED_BACK" preference key. IInitData loads that list and builds the tags, and the submit
 * handler reads the same list to find the checked entry. If the cache is empty, no tags are built
 * and submit stops silently after the two text checks.
 */
package com.app.baozi.views.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.YuelunNewConfig;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.blankj.utilcode.util.ObjectUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.tag_type)
    TagFlowLayout tag_type;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Shared by the tag adapter, the tag click listener and submit; the checked flags on its
     * entries are the selection state.
     */
    List<YuelunNewConfig.FeedbackTypeListDTO> feedbackType;


    @Override
    public void IFindViews() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is checked before the description, and each has its own toast. These
                // are the only checks that tell the user why nothing was sent.
                if (ObjectUtils.isEmpty(et_phone.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请填写联系方式");
                    return;
                }
                if (ObjectUtils.isEmpty(et_desc.getText().toString())) {
                    AppUtils.toastShort(IGetContext(), "请输入您的反馈内容");
                    return;
                }
                // With no cached types, submit returns without a message.
                if (ObjectUtils.isEmpty(feedbackType)) {
                    return;
                }
                String type = null;
                // The first checked entry wins; the tag click handler keeps exactly one checked.
                for (int i = 0; i < feedbackType.size(); i++) {
                    if (feedbackType.get(i).getChecked()) {
                        type = feedbackType.get(i).getId();
                        break;
                    }
                }
                if (ObjectUtils.isEmpty(type)) {
                    return;
                }
                // Description and contact are read again from the fields at send time. On success
                // the screen shows a toast and closes.
                HttpDataSource.YuelunSaveFeedBack(UserUtils.getToken(),type, et_desc.getText().toString(), et_phone.getText().toString()).compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.exceptionTransformer()).subscribe(new NativeDisposableObserver<String>() {
                            @Override
                            public void onResult(String result) {
                                AppUtils.toastShort(IGetContext(), "反馈成功");
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void IInitData() {
        // Falls back to null when the key is absent; the empty check also covers an empty list.
        feedbackType = PreferenceUtil.getObject("FEED_BACK", null);
        if (ObjectUtils.isEmpty(feedbackType)) {
            return;
        }
        initTypeTagAdapter();
    }

    private void initTypeTagAdapter() {
        // The tag layout allows at most one selected tag.
        tag_type.setMaxSelectCount(1);
        // Pre-checks the first type so submit has a type even if the user never taps a tag.
        feedbackType.get(0).setChecked(true);
        TagAdapter<YuelunNewConfig.FeedbackTypeListDTO> tagAdapter = new TagAdapter<YuelunNewConfig.FeedbackTypeListDTO>(feedbackType) {
            @Override
            public View getView(FlowLayout parent, int position, YuelunNewConfig.FeedbackTypeListDTO feedbackTypeListDTO) {
                // Each tag is a new TextView inflated from item_feedback with no parent. Its
                // background and text color show whether the entry is checked.
                TextView tv = (TextView) LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.item_feedback, null, false);
                if (feedbackTypeListDTO.getChecked()){
                    tv.setBackgroundResource(R.mipmap.icon_feed_back_selected);
                    tv.setTextColor(getResources().getColor(R.color.color_111828));
                }else {
                    tv.setTextColor(getResources().getColor(R.color.color_788696));
                    tv.setBackgroundResource(R.mipmap.icon_feed_back_select);
                }
                tv.setText(feedbackTypeListDTO.getName());
                return tv;
            }
        };
        tag_type.setAdapter(tagAdapter);
        tag_type.setOnTagClickListener((view, position, parent) -> {
            // Resets every flag and sets only the tapped one. For example, tapping index 1 in a
            // list of 3 leaves only entry 1 checked.
            for (int i = 0; i < feedbackType.size(); i++) {
                YuelunNewConfig.FeedbackTypeListDTO feedbackTypeListDTO = feedbackType.get(i);
                feedbackTypeListDTO.setChecked(false);
                if (position == i) {
                    feedbackTypeListDTO.setChecked(true);
                }
                feedbackType.set(i,feedbackTypeListDTO);
            }
            // Redraws the tags so getView restyles them from the updated flags.
            tagAdapter.notifyDataChanged();
            return true;
        });

    }

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_feed_back;
    }
}
