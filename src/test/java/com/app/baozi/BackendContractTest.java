/*
 * Checks how the app reacts to backend answers handled by NativeDisposableObserver: an ended
 * session, a link that fails, and a list payload. The first two tests go through real screens.
 * AppHost launches the app and logs in against CProxClient, and the test then changes
 * CProxClient's state directly, either by ending the token or by setting the link down. The third
 * test calls onNext on an observer with a raw JSON string. openExchange submits a code in the Mine
 * tab's exchange dialog, which is how a request is sent after the session has ended.
 */
package com.app.baozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.models.LabelInfoDTO;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.activity.LoginActivity;
import com.app.baozi.views.activity.MainActivity;
import com.app.baozi.views.dialog.ExchangeDialog;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.baozi.ylsdk.CProxClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** What NativeDisposableObserver does with the backend's answers, seen on real screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackendContractTest {

    @Test
    public void aLogoutAnswerClearsTheSessionAndOpensLogin() {
        MainActivity main = (MainActivity) AppHost.launch();
        AppHost.loginByPhone("13900000952");
        // The backend ends the session, as a logout elsewhere does.
        CProxClient.YuelunPhoneLoginout(UserUtils.getToken());
        // The code's value plays no part in the check; submitting the exchange only makes the app
        // send a request while the ended token is still stored.
        openExchange(main, "ANY-CODE");
        AppHost.waitFor("logged out", () -> !UserUtils.isLogin());
        assertEquals("登录已失效，请重新登录", AppHost.toast());
        assertEquals("", UserUtils.getToken());
        assertNull(PreferenceUtil.getObject("LOGIN_BEAN", null));
        // follow builds the activity the app started after the logout answer, and it must be the
        // newest one.
        assertTrue(AppHost.follow(main) instanceof LoginActivity);
        // Fragment index 2 is the Mine tab, as in AppHost.tab.
        View mine = main.getSupportFragmentManager().getFragments().get(2).getView();
        AppHost.waitFor("Mine tab logged out", () -> mine.findViewById(R.id.ll_login).isShown());
    }

    @Test
    public void aCurlErrorCallsOnRequestErrorWithoutAResult() {
        MainActivity main = (MainActivity) AppHost.launch();
        // The link-down flag is set through a static call, so the finally block restores it;
        // otherwise it would stay down for every test that runs after this one.
        CProxClient.setLinkDownForTest(true);
        try {
            View mine = main.getSupportFragmentManager().getFragments().get(2).getView();
            mine.findViewById(R.id.ll_notice).performClick();
            Activity notices = AppHost.follow(main);
            // waitFor re-reads the toast on each pass, and toast() idles the looper itself, so the
            // error toast can arrive late.
            AppHost.waitFor("request error", () -> "请求错误".equals(AppHost.toast()));
            RecyclerView list = ((EasyRecyclerView) notices.findViewById(R.id.recyclerView)).getRecyclerView();
            // onRequestError gives the notices screen no result, so its list adapter stays at zero
            // items.
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            CProxClient.setLinkDownForTest(false);
        }
    }

    @Test
    public void anObserverOfAListGetsTheParsedList() {
        List<List<LabelInfoDTO>> got = new ArrayList<>();
        // An anonymous subclass with List<LabelInfoDTO> as its type argument receives the parsed
        // payload in onResult.
        new NativeDisposableObserver<List<LabelInfoDTO>>() {
            @Override
            public void onResult(List<LabelInfoDTO> data) {
                got.add(data);
            }
        }.onNext("{\"status\":\"ok\",\"data\":[{\"name\":\"热门\"}]}");
        // The "data" array of one object becomes a list of one LabelInfoDTO whose name is the
        // object's "name".
        assertEquals("热门", got.get(0).get(0).getName());
    }

    private static Dialog openExchange(MainActivity main, String code) {
        Fragment mine = main.getSupportFragmentManager().getFragments().get(2);
        mine.getView().findViewById(R.id.ll_exchange).performClick();
        AppHost.idle();
        // The exchange dialog is expected as the last child fragment of the Mine fragment, which
        // is the one just shown by the click.
        List<Fragment> shown = mine.getChildFragmentManager().getFragments();
        assertTrue(shown.get(shown.size() - 1) instanceof ExchangeDialog);
        Dialog exchange = ((DialogFragment) shown.get(shown.size() - 1)).getDialog();
        ((EditText) exchange.findViewById(R.id.et_exchange)).setText(code);
        exchange.findViewById(R.id.tv_confirm).performClick();
        return exchange;
    }
}
