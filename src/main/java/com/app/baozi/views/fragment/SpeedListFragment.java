/*
 * Shows the user's acceleration list, a banner and a grid of featured games, and keeps the saved
 * list in sync with the installed games. IFindViews creates both adapters and the click handlers,
 * and each handler sends the user to login first if they are not logged in. IRequest starts three
 * requests whose handlers fill those adapters, so IFindViews must have run before any answer
 * arrives. The acceleration list lives in preferences under SPEED_LIST: the game-config answer
 * appends installed games to it, a confirmed long-click deletes from it, and refreshSpeedList
 * rereads it to redraw, also when an EventBus refresh event arrives. Requests are held in one
 * CompositeDisposable that is cleared on destroy.
 */
package com.app.baozi.views.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.ImageAdapter;
import com.app.baozi.adapter.MainTopListAdapter;
import com.app.baozi.adapter.SpeedListAdapter;
import com.app.baozi.eventbus.EventBus;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.AccMethodDto;
import com.app.baozi.models.AdBean;
import com.app.baozi.models.AreaListDTO;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.GetAllGamePojo;
import com.app.baozi.models.SwtichAllGameResponse;
import com.app.baozi.models.YuelunNewConfig;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.BeanPropertiesUtil;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.StringUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.DialogListener;
import com.app.baozi.views.activity.AllGameActivity;
import com.app.baozi.views.activity.GameDetailActivity;
import com.app.baozi.views.activity.SearchActivity;
import com.app.baozi.views.dialog.SystemTipDialog;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SpeedListFragment extends BaseFragment implements EventBus.SubscriberChangeListener {

    /**
     * Fed by YuelunGetNewConfig and shown four per row in recyclerView_top.
     */
    MainTopListAdapter mainTopListAdapter;
    /**
     * Holds a display copy of SPEED_LIST that refreshSpeedList rebuilds, with the game being
     * accelerated moved first.
     */
    SpeedListAdapter speedListAdapter;
    /** The requests below; those still running are disposed when the fragment is destroyed. */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shown instead of ll_speed_list when the saved list is missing or empty.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.tv_top)
    TextView tv_top;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.recyclerView_top)
    EasyRecyclerView recyclerView_top;

    @BindView(R.id.ll_speed_list)
    LinearLayout ll_speed_list;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @Override
    public void IFindViews(View view) {

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                    return;
                }

                AppUtils.jump(IGetContext(), SearchActivity.class);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                    return;
                }
                AppUtils.jump(IGetContext(), AllGameActivity.class);
            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                    return;
                }
                AppUtils.jump(IGetContext(), AllGameActivity.class);

            }
        });

        mainTopListAdapter = new MainTopListAdapter(IGetActivity());
        // Four columns, so the eight featured games fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(IGetActivity(), 4);
        recyclerView_top.setLayoutManager(gridLayoutManager);
        recyclerView_top.setAdapter(mainTopListAdapter);

        mainTopListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                    return;
                }
                GameListBeanX.ListDTO game = mainTopListAdapter.getItem(position);

                // The featured item is passed straight to GameUtils.initVpnStatus rather than
                // opening its detail screen.
                GameUtils.initVpnStatus((BaseActivity) getActivity(), game);
            }
        });

        speedListAdapter = new SpeedListAdapter(IGetActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IGetContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(speedListAdapter);
        speedListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                    return;
                }
                SwtichAllGameResponse.GameListDTO game = speedListAdapter.getItem(position);
                // A game counts as installed according to its process list. Only when the game
                // asks for installation first ("0" in not_install_start) and is missing does a tap
                // lead to the download path.
                boolean isInstalled=AppUtils.isAppInstall(game.getProcessList());
                if ("0".equals(game.getNot_install_start()) && !isInstalled) {
                    // With no download URL the user only gets a toast saying the game cannot be
                    // downloaded yet, and nothing else happens.
                    if (StringUtils.isEmpty(game.getDownUrl())) {
                        AppUtils.toastShort(IGetContext(), "目前暂不提供该游戏下载");
                        return;
                    }
                    GameUtils.downloadGame((BaseActivity) getActivity(),game.getName(),game.getDownUrl(), game.getProcessList());
                } else {
                    // In every other case the whole game object goes to GameDetailActivity under
                    // the key "model", so it must stay Serializable.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", game);
                    AppUtils.jump(IGetContext(), GameDetailActivity.class, bundle);
                }
            }
        });

        speedListAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                SwtichAllGameResponse.GameListDTO model=speedListAdapter.getItem(position);
                // The entry saved under SPEEDING_ID is matched by id. That game cannot be removed
                // and only gets a toast.
                SwtichAllGameResponse.GameListDTO speedingGame = PreferenceUtil.getObject("SPEEDING_ID", null);
                if (speedingGame != null && speedingGame.getId().equals(model.getId())) {
                    AppUtils.toastShort(IGetContext(), "游戏正在加速，无法删除");
                    return false;
                }

                // Deletion happens only in onConfirm; closing the dialog any other way leaves the
                // list unchanged.
                SystemTipDialog systemTipDialog = new SystemTipDialog(IGetContext(), new DialogListener() {
                    @Override
                    public void onConfirm() {
                        delGame(model.getId());
                    }
                });

                Bundle bundle = new Bundle();
                bundle.putString("tip", "确定将此游戏从加速列表中删除吗");
                systemTipDialog.setArguments(bundle);
                systemTipDialog.show(getChildFragmentManager(), null);
                // Returns false on every path, both the refused one and the one that shows the
                // dialog.
                return false;
            }
        });


    }

    @Override
    public void IRequest() {
        YueLunGameInfo();
        YuelunGetAdList();
        YuelunGetNewConfig();
    }

    @Override
    public void IInitData() {

    }

    /**
     * Removes the first saved entry whose id matches, then writes the list back and redraws. With
     * no saved list it does nothing, not even a refresh. An id not found saves the list unchanged
     * and still redraws.
     */
    private void delGame(String id) {
        ArrayList<SwtichAllGameResponse.GameListDTO> speedList = PreferenceUtil.getObject("SPEED_LIST", null);
        if (speedList != null) {
            for (int i = 0; i < speedList.size(); i++) {
                if (id.equals(speedList.get(i).getId())) {
                    speedList.remove(i);
                    break;
                }
            }

            PreferenceUtil.putObject("SPEED_LIST", speedList);
            refreshSpeedList();
        }
    }


    /**
     * Rereads SPEED_LIST and SPEEDING_ID from preferences on every call, so it always shows what
     * is stored rather than in-memory state.
     */
    private void refreshSpeedList() {
        ArrayList<SwtichAllGameResponse.GameListDTO> speedList = PreferenceUtil.getObject("SPEED_LIST", null);
        SwtichAllGameResponse.GameListDTO speedingGame = PreferenceUtil.getObject("SPEEDING_ID", null);
        if (speedList == null || speedList.isEmpty()) {
            ll_speed_list.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }

        ll_speed_list.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);

        // Move the game currently being accelerated to the top of the list
        if (speedingGame != null) {
            // Reorders only this copy; the stored order is not written back. For example, stored
            // [A, B, C] with C accelerating shows as [C, A, B].
            for (int i = 0; i < speedList.size(); i++) {
                SwtichAllGameResponse.GameListDTO game = speedList.get(i);
                if (speedingGame.getId().equals(game.getId())) {
                    speedList.remove(i);
                    speedList.add(0, game);
                    break;
                }
            }
        }

        // Clearing before adding makes each refresh replace the rows instead of appending
        // duplicates.
        speedListAdapter.clear();
        speedListAdapter.addAll(speedList);

    }

    public void YueLunGameInfo() {
        // Asks for every game group with the user's token, flattens the groups, and keeps the
        // games whose first process name is an installed package. Games not already saved are
        // appended to SPEED_LIST, which is then saved and redrawn. For example, stored [A], groups
        // {A, B} and {B, C}, with only B installed: distinct yields A, B, C, the filter keeps B,
        // and the saved list becomes [A, B].
        disposables.add((Disposable) HttpDataSource.YuelunGetAllGameConfig(UserUtils.getToken(), "")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<GetAllGamePojo>() {
                    @Override
                    public void onResult(GetAllGamePojo model) {
                        if (ObjectUtils.isEmpty(model)) {
                            return;
                        }
                        // Read when the answer comes, so a game removed meanwhile stays removed.
                        ArrayList<SwtichAllGameResponse.GameListDTO> storedList = PreferenceUtil.getObject("SPEED_LIST", null);
                        ArrayList<SwtichAllGameResponse.GameListDTO> speedList = storedList == null ? new ArrayList<>() : storedList;
                        List<GameListBeanX> gameList = model.getGameList();
                        List<GameListBeanX.ListDTO> list = new ArrayList<>();
                        // Groups with an empty or null game list add nothing to the flat list.
                        for (GameListBeanX g : gameList) {
                            if (ObjectUtils.isEmpty(g.getList())) {
                                continue;
                            }
                            list.addAll(g.getList());
                        }
                        if (ObjectUtils.isEmpty(list)) {
                            return;
                        }

                        // The installed packages: a game whose first process is installed joins.
                        List<String> installedPackages = new ArrayList<>();
                        // Package names are collected once, so the filter below only tests list
                        // membership.
                        for (PackageInfo info : IGetContext().getPackageManager().getInstalledPackages(0)) {
                            installedPackages.add(info.packageName);
                        }
                        List<SwtichAllGameResponse.GameListDTO> newGames = new ArrayList<>();
                        // No scheduler is applied to this Observable, so subscribing below runs
                        // the whole chain on the current thread. newGames is therefore complete
                        // before the addAll that follows it.
                        Observable<GameListBeanX.ListDTO> listObservable = Observable.create(new ObservableOnSubscribe<GameListBeanX.ListDTO>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<GameListBeanX.ListDTO> emitter) throws Exception {
                                for (GameListBeanX.ListDTO listDTO : list) {
                                    emitter.onNext(listDTO);
                                }
                            }
                        });

                        // A game listed in more than one group of the answer is taken once.
                        listObservable.distinct(GameListBeanX.ListDTO::getId).filter(new Predicate<GameListBeanX.ListDTO>() {
                                    @Override
                                    public boolean test(@io.reactivex.annotations.NonNull GameListBeanX.ListDTO listDTO) throws Exception {
                                        List<String> processList = listDTO.getProcessList();
                                        // A game with no process names is skipped. Only the first
                                        // name is checked against the installed packages.
                                        if (processList.isEmpty()) {
                                            return false;
                                        }
                                        if (installedPackages.contains(processList.get(0))) {
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .subscribe(new Consumer<GameListBeanX.ListDTO>() {
                                    @Override
                                    public void accept(GameListBeanX.ListDTO listDTO) throws Exception {
                                        // Compares against speedList as read when this answer
                                        // came, so games already saved are never added a second
                                        // time.
                                        boolean alreadyStored = false;
                                        for (int i = 0; i < speedList.size(); i++) {
                                            SwtichAllGameResponse.GameListDTO storedGame = speedList.get(i);
                                            if (listDTO.getId().equals(storedGame.getId())) {
                                                alreadyStored = true;
                                            }
                                        }
                                        if (alreadyStored) {
                                            return;
                                        }
                                        SwtichAllGameResponse.GameListDTO speedModel = new SwtichAllGameResponse.GameListDTO();
                                        // A game with no areas is dropped, because the first area
                                        // is needed below.
                                        if (listDTO.getArea_list().isEmpty()) {
                                            return;
                                        }
                                        // The first area's acceleration method is set on the
                                        // source before copying, so the new entry carries it.
                                        listDTO.setAcc_method(listDTO.getArea_list().get(0).getAcc_method());
                                        BeanPropertiesUtil.copyProperties(listDTO, speedModel);
                                        speedModel.setId(listDTO.getId());
                                        // The first acceleration method and the first area start
                                        // out selected. This reads element 0, so both lists must
                                        // be non-empty.
                                        List<AccMethodDto> methodDtos = speedModel.getAccMethodDtos();
                                        AccMethodDto accMethodDto = methodDtos.get(0);
                                        accMethodDto.setChecked(true);
                                        methodDtos.set(0,accMethodDto);
                                        speedModel.setAccMethodDtos(methodDtos);
                                        AreaListDTO areaListDTO=speedModel.getArea_list().get(0);
                                        areaListDTO.setChecked(true);

                                        // isFree is copied explicitly into is_free.
                                        speedModel.setIs_free(listDTO.getIsFree());
                                        newGames.add(speedModel);
                                    }
                                });

                        // New games go after the saved ones, so the saved order and the order of
                        // discovery are both kept.
                        speedList.addAll(newGames);

                        PreferenceUtil.putObject("SPEED_LIST", speedList);

                        refreshSpeedList();


                    }
                }));
    }

    /**
     * With an empty answer the banner is hidden. Otherwise it is tied to this fragment's lifecycle
     * and shows the ad list with circle indicators.
     */
    public void YuelunGetAdList() {

        disposables.add((Disposable) HttpDataSource.YuelunGetAdList()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<AdBean>() {
                    @Override
                    public void onResult(AdBean model) {
                        if (ObjectUtils.isEmpty(model)) {
                            banner.setVisibility(View.GONE);
                            return;
                        }

                        banner.addBannerLifecycleObserver(SpeedListFragment.this)
                                .setAdapter(new ImageAdapter(model.getAd_list()))
                                .setIndicator(new CircleIndicator(getActivity()));

                    }
                }));
    }

    /**
     * The title and the games come from the first group only.
     */
    public void YuelunGetNewConfig() {
        disposables.add((Disposable) HttpDataSource.YuelunGetNewConfig()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribeWith(new NativeDisposableObserver<YuelunNewConfig>() {
                    @Override
                    public void onResult(YuelunNewConfig model) {
                        if (model == null) {
                            return;
                        }

                        // At most eight games of the first group; none without a game list.
                        if (!ObjectUtils.isEmpty(model.getGame_list())) {
                            tv_top.setText(model.getGame_list().get(0).getName());
                            List<GameListBeanX.ListDTO> top = model.getGame_list().get(0).getList();
                            // Math.min keeps subList within bounds: 12 games give subList(0, 8),
                            // and 3 give subList(0, 3). The games are appended to what the adapter
                            // already holds.
                            mainTopListAdapter.addAll(top.subList(0, Math.min(8, top.size())));
                        }
                    }
                }));

    }



    @Override
    public int IGetContentViewResId() {
        return R.layout.fragment_speed_list;
    }


    @Override
    public void onSubscriberDataChanged(Object key, Object data) {
        // The event data only has to be non-null. The list itself is always reread from
        // preferences.
        if (key == "REFRESH_SPEED_LIST" && data != null) {
            refreshSpeedList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on each resume, while the matching unsubscribe is in onDestroy.
        EventBus.getInstance().subscribe("REFRESH_SPEED_LIST", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unSubscribe("REFRESH_SPEED_LIST", this);
        // Disposing the running requests keeps late answers from touching views and adapters after
        // the fragment is gone.
        disposables.clear();
    }
}
