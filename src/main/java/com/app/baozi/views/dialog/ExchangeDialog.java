/*
 * Bottom dialog where the user types a redemption code. Empty input shows a toast and sends
 * nothing. Otherwise the code goes with the user's token through HttpDataSource.YuelunOpenPacket.
 * On a result it shows ActivateSuccessDialog with the response as its tip, posts REFRESH_MINE on
 * the app EventBus and closes itself.
 */
package com.app.baozi.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.baozi.R;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;

public class ExchangeDialog extends BaseDialogFragment {

    /**
     * Null when made by the no-argument constructor; initView then takes the host activity.
     */
    FragmentActivity activity;
    ImageView iv_close;
    EditText et_exchange;
    TextView tv_confirm;

    public ExchangeDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The system makes the dialog again with this one (rotation, process restore). */
    public ExchangeDialog() {
    }

    @Override
    public void initView(View view, Dialog dialog) {
        et_exchange = view.findViewById(R.id.et_exchange);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        iv_close = view.findViewById(R.id.iv_close);
        if (activity == null) activity = getActivity();
        iv_close.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> {
            String code = et_exchange.getText().toString();
            if(StringUtils.isEmpty(code)){
                AppUtils.toastShort(activity,"请输入兑换码");
                return;
            }
            YuelunOpenPacket(code);
        });
    }

    public void YuelunOpenPacket(String code) {
        // The two transformers set error handling and threading; onResult touches fragments and
        // views, so results have to arrive on the main thread.
        HttpDataSource.YuelunOpenPacket(UserUtils.getToken(), code)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new NativeDisposableObserver<String>() {
                    @Override
                    public void onResult(String response) {
                        // Shown from the activity's fragment manager rather than this dialog's, so
                        // it stays up after this dialog is dismissed.
                        ActivateSuccessDialog dialog
                                = new ActivateSuccessDialog(ExchangeDialog.this.activity);
                        Bundle bundle = new Bundle();
                        bundle.putString("tip", response);
                        dialog.setArguments(bundle);
                        dialog.show(ExchangeDialog.this.activity.getSupportFragmentManager(), null);
                        // Notifies REFRESH_MINE listeners with an empty payload.
                        EventBus.getInstance().notifyDataUpdate("REFRESH_MINE","");
                        ExchangeDialog.this.dismiss();
                    }
                });
    }

    @Override
    public int contentViewResId() {
        return R.layout.dialog_exchange;
    }
}
