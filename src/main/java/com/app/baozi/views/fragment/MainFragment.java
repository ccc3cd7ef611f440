/*
 * Drives the home screen: IFindViews wires the click handlers and the two game lists, and IRequest
 * starts three requests whose results fill the screen. The config response does most of the work.
 * It stores links and flags in preferences that later clicks read, fills the top grid and starts a
 * second request for the full game list, which fills the bottom list. It may also open an update
 * dialog. Nearly every action asks for login first, and all requests sit in one composite that
 * onDestroy clears.
 */
package com.app.baozi.views.fragment;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.ImageAdapter;
import com.app.baozi.adapter.MainBottomListAdapter;
import com.app.baozi.adapter.MainTopListAdapter;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.AdBean;
import com.app.baozi.models.AdDTO;
import com.app.baozi.models.BannerResponseBean;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.SearchGameListResponse;
import com.app.baozi.models.YuelunNewConfig;
import com.app.baozi.update.dialog.BannerDialog;
import com.app.baozi.update.dialog.UpdateDialog;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.activity.AllGameActivity;
import com.app.baozi.views.activity.RankActivity;
import com.app.baozi.views.activity.SearchActivity;
import com.app.baozi.views.activity.WebActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The response callbacks write into the adapters created in IFindViews, so IFindViews must have
 * run before any of IRequest's results arrive.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.iv_all_game)
    ImageView iv_all_game;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.recyclerView_top)
    EasyRecyclerView recyclerView_top;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.recyclerView_bottom)
    EasyRecyclerView recyclerView_bottom;

    /**
     * Created in IFindViews and refilled wholesale by the config callback; item clicks read from
     * them by position.
     */
    MainTopListAdapter mainTopListAdapter;
    MainBottomListAdapter mainBottomListAdapter;
    /**
     * The last config response; null until it arrives, and the rank button does nothing while it
     * is null.
     */
    YuelunNewConfig model;
    /** The requests below; those still running are disposed when the fragment is destroyed. */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int IGetContentViewResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void IInitData() {

    }

    @Override
    public void IFindViews(View view) {
        // Each entry point below uses the same gate: a user who is not logged in gets the login
        // screen instead of the target screen.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    AppUtils.jump(IGetContext(), SearchActivity.class);
                }
            }
        });
        // Both list headers and the all-games icon lead to the same screen.
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    AppUtils.jump(IGetContext(), AllGameActivity.class);
                }
            }
        });
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    AppUtils.jump(IGetContext(), AllGameActivity.class);
                }
            }
        });

        iv_all_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    AppUtils.jump(IGetContext(), AllGameActivity.class);
                }
            }
        });
        iv_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    // Before the config has arrived, a tap from a logged-in user has no effect
                    // here.
                    if (model != null) {
                        AppUtils.jump(IGetContext(), RankActivity.class);
                    }
                }
            }
        });


        // Read once here and captured by the click handler below. The config response rewrites
        // this preference, so a new value takes effect only the next time the views are set up. It
        // defaults to true before any config has been stored.
        boolean switchVideo = PreferenceUtil.getBoolean("SWITCH_VIDEO", true);
        if (switchVideo) {
            iv_notice.setImageResource(R.mipmap.icon_main_notice);
        } else {
            iv_notice.setImageResource(R.mipmap.icon_main_notice_normal);
        }
        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // With the switch on, the target is the stored free-time link with the login token
                // appended as session_id; a stored link L and token abc give L?session_id=abc. A
                // missing token opens login, and a missing link makes the tap do nothing.
                if (switchVideo) {
                    String token = UserUtils.getToken();
                    if (ObjectUtils.isEmpty(token)) {
                        UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                        return;
                    }

                    String free_link = PreferenceUtil.getString("FREE_LINK", "");
                    if (ObjectUtils.isEmpty(free_link)) {
                        return;
                    }
                    bundle.putString("url", free_link + "?session_id=" + token);
                    bundle.putString("title", "看视频得时长");
                } else {
                    // With the switch off, a fixed news page opens and no title is put in the
                    // bundle.
                    bundle.putString("url", "https://www.app-host.example/mobile/news");
                }
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        });


        mainTopListAdapter = new MainTopListAdapter(IGetActivity());
        // Four columns, so the at most eight games from the config fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(IGetActivity(), 4);
        recyclerView_top.setLayoutManager(gridLayoutManager);
        recyclerView_top.setAdapter(mainTopListAdapter);

        mainTopListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    // The tapped game and the hosting activity are handed to
                    // GameUtils.initVpnStatus.
                    GameListBeanX.ListDTO gameListBeanX = mainTopListAdapter.getItem(position);
                    GameUtils.initVpnStatus((BaseActivity) getActivity(), gameListBeanX);

                }
            }
        });

        mainBottomListAdapter = new MainBottomListAdapter(IGetActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IGetContext());
        recyclerView_bottom.setLayoutManager(linearLayoutManager);
        recyclerView_bottom.setAdapter(mainBottomListAdapter);

        mainBottomListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    // Position indexes the adapter's current items, which the full game list
                    // response replaces.
                    GameListBeanX.ListDTO gameListBeanX = mainBottomListAdapter.getItem(position);
                    GameUtils.initVpnStatus((BaseActivity) getActivity(), gameListBeanX);
                }
            }
        });


    }

    /**
     * The three requests are independent and may complete in any order. Each one updates its own
     * views, and only the config response starts a further request.
     */
    @Override
    public void IRequest() {
        YuelunGetAdList();
        YuelunGetNewConfig();
        YuelunGetBanner();
    }



    public void YuelunGetAdList() {
        disposables.add((Disposable) HttpDataSource.YuelunGetAdList()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<AdBean>() {
                    @Override
                    public void onResult(AdBean bean) {
                        // A null response hides the banner. Otherwise the ad list's images are
                        // shown with a dot indicator, and the banner is attached to this
                        // fragment's lifecycle.
                        if (ObjectUtils.isEmpty(bean)) {
                            banner.setVisibility(View.GONE);
                            return;
                        }

                        banner.addBannerLifecycleObserver(MainFragment.this)
                                .setAdapter(new ImageAdapter(bean.getAd_list()))
                                .setIndicator(new CircleIndicator(getActivity()));
                    }
                }));
    }

    public void YuelunGetBanner() {
        disposables.add((Disposable) HttpDataSource.YuelunGetBanner()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<BannerResponseBean>() {
                    @Override
                    public void onResult(BannerResponseBean bean) {
                        // A null or empty item list shows nothing. Only the first item is used:
                        // its image and url go to a dialog shown over this fragment.
                        if (ObjectUtils.isEmpty(bean.getItems())) {
                            return;
                        }
                        BannerDialog bannerDialog = new BannerDialog(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("image", bean.getItems().get(0).getImage());
                        bundle.putString("url", bean.getItems().get(0).getUrl());
                        bannerDialog.setArguments(bundle);
                        bannerDialog.show(getChildFragmentManager(), null);

                    }
                }));
    }

    private void startPhoneLocationRequest(Bundle bundle) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {

                        AppUtils.jump(IGetContext(), WebActivity.class, bundle);
                    } else {
                        AppUtils.jump(IGetContext(), WebActivity.class, bundle);
                    }
                });

    }

    private void ShowLocationSetDialog(Bundle bundle) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_system_tip, null);
        Dialog dialog = new Dialog(IGetContext(), R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tv_title.setText("提示");
        tv_tip.setText("当前功能需要位置，存储，电话权限获取对应广告流，若要使用该功能请设置允许该权限,首次使用需要重启app");
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance()); // 设置可点击链接
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        tv_cancel.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "提示：部分权限未开启，会影响相关功能使用", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {

            AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        int padding = SizeUtils.dp2px(16.f);
        window.getDecorView().setPadding(padding, padding, padding, padding);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Keeps the response in model and copies parts of it to preferences for other screens and
     * later clicks. It then fills both game lists and checks for an update. A null response is
     * stored, but nothing else changes.
     */
    public void YuelunGetNewConfig() {
        disposables.add((Disposable) HttpDataSource.YuelunGetNewConfig()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<YuelunNewConfig>() {
                    @Override
                    public void onResult(YuelunNewConfig m) {
                        model = m;
                        if (model != null) {
                            List<AdDTO> ads = model.getOperateAdList();
                            // Only the first operation ad is kept.
                            if (ads != null && !model.getOperateAdList().isEmpty()) {
                                PreferenceUtil.putObject("YUE_LUN_AD", model.getOperateAdList().get(0));
                            }
                            // An empty rank type list leaves the stored one in place, while the
                            // feedback list below is written without any check.
                            if (model.getRankType_list() != null) {
                                if (!model.getRankType_list().isEmpty()) {
                                    PreferenceUtil.putObject("RANK_TYPE", model.getRankType_list());
                                }
                            }
                            PreferenceUtil.putObject("FEED_BACK", model.getFeedbackType_list());

                            // Sent only after a non-null config has arrived. It joins the same
                            // composite, so onDestroy cancels it too.
                            disposables.add((Disposable) HttpDataSource.YuelunSearchGamelist(UserUtils.getToken(), "", "", "", "1", String.valueOf(Integer.MAX_VALUE))//请求全部游戏
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.exceptionTransformer())
                                    .subscribeWith(new NativeDisposableObserver<SearchGameListResponse>() {
                                        @Override
                                        public void onResult(SearchGameListResponse response) {
                                            // A null response or an empty list leaves the bottom
                                            // list and its title unchanged.
                                            if (ObjectUtils.isEmpty(response) || ObjectUtils.isEmpty(response.getList())) {
                                                return;
                                            }
                                            tv_bottom.setText("全部游戏");
                                            // Clearing first keeps a repeated response from
                                            // appending duplicates.
                                            mainBottomListAdapter.clear();
                                            mainBottomListAdapter.addAll(response.getList());
                                        }
                                    }));

                            // The first game group fills the top grid, as SpeedListFragment fills its own.
                            // At most eight games; a config without a game list leaves the grid.
                            if (!ObjectUtils.isEmpty(model.getGame_list())) {
                                tv_top.setText(model.getGame_list().get(0).getName());
                                mainTopListAdapter.clear();
                                List<GameListBeanX.ListDTO> top = model.getGame_list().get(0).getList();
                                // For example, 12 games in the first group keep the first 8, and 5
                                // games keep all 5.
                                mainTopListAdapter.addAll(top.subList(0, Math.min(8, top.size())));
                            }

                            PreferenceUtil.putString("CHATLINK", model.getService_link());
                            PreferenceUtil.putString("FREE_LINK", model.getFree_time_url());
                            // Only the value 1 turns the switch on; any other value stores false.
                            PreferenceUtil.putBoolean("SWITCH_VIDEO", model.getSwitch_video() == 1);
                            int local_version = AppUtils.getVersionCode(getActivity());
                            // The server version code arrives as a string and is compared
                            // numerically with the installed code. "25" against an installed 24
                            // opens the dialog, while "24" does not, and a null code skips the
                            // check.
                            if (model.getkami_version_code() != null
                                    && Integer.parseInt(model.getkami_version_code()) > local_version) {
                                UpdateDialog updateDialog = new UpdateDialog(getActivity());
                                Bundle bundle = new Bundle();
                                bundle.putString("title", model.getkami_upgrade_title());
                                bundle.putString("version", model.getkami_version_name());
                                bundle.putString("content", model.getkami_upgrade_content());
                                bundle.putString("url", model.getkami_download_url());
                                // The force flag is passed on to the dialog unchanged, as a
                                // string.
                                bundle.putString("force", model.getIs_force_kami_update());
                                updateDialog.setArguments(bundle);
                                updateDialog.show(getChildFragmentManager(), null);
                            }

                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, including the game list request added from the
        // config callback, so no callback touches the views after the fragment is destroyed.
        disposables.clear();
    }
}
