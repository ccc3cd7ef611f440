/*
 * Nickname editor that prefills the field from the "name" extra. On confirm it validates the text
 * before sending it as the nickname in a user-info update. Success posts REFRESH_MINE, shows a
 * toast and closes the screen.
 */
package com.app.baozi.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.MonifyUserInfoResponse;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetNickNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    public void IFindViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("name")) {
                et_nickname.setText(bundle.getString("name"));
            }
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is not trimmed, so spaces count toward the length. The checks run in
                // order and stop at the first failure: empty, then longer than seven characters as
                // counted by String.length in UTF-16 units, then punctuation.
                String nickname=et_nickname.getText().toString();
                if (ObjectUtils.isEmpty(nickname)){

                    AppUtils.toastShort(IGetContext(),"请输入昵称");
                }else if (nickname.length()>7){
                    AppUtils.toastShort(IGetContext(),"昵称太长");

                }else {
                    // Character class of ASCII and full-width punctuation. find rejects the name
                    // if any single one of these characters appears: "tom!" fails, while "tom_1"
                    // passes because the underscore is not in the class.
                    String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(nickname);
                    if (m.find()){
                        AppUtils.toastShort(IGetContext(),"不能是特殊字符");
                    }else {

                        // Only the third argument carries the nickname; the others are empty
                        // strings.
                        HttpDataSource.YuelunModifUserInfo(UserUtils.getToken(),"","",nickname,"")
                                .compose(RxUtils.schedulersTransformer())  //线程调度
                                .compose(RxUtils.exceptionTransformer())    //异常处理
                                .subscribe(new NativeDisposableObserver<MonifyUserInfoResponse>() {
                                    @Override
                                    public void onResult(MonifyUserInfoResponse dataBean) {
                                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                                        AppUtils.toastShort(IGetContext(),"修改成功");
                                        finish();

                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void IInitData() {

    }
}
