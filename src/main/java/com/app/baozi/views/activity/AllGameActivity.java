/*
 * Lists all games as two linked columns: a left list of group names and a right list that holds,
 * for each group, one header entry followed by that group's games. YueLunGameInfo fetches the
 * groups and builds both lists in one pass, recording in index where each group's header sits in
 * the right list. A left click checks that group and smooth-scrolls the right list to the recorded
 * position; a right click hands the entry to GameUtils.initVpnStatus. Search opens SearchActivity
 * when logged in, the login screen otherwise.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.AllGameLeftListAdapter;
import com.app.baozi.adapter.AllGameRightListAdapter;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.GetAllGamePojo;
import com.app.baozi.models.TypesBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.app.baozi.views.weight.TopSmoothScroller;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class AllGameActivity extends BaseActivity {
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.recyclerView_left)
    EasyRecyclerView recyclerView_left;
    @BindView(R.id.recyclerView_right)
    EasyRecyclerView recyclerView_right;
    AllGameLeftListAdapter allGameLeftListAdapter;
    AllGameRightListAdapter allGameRightListAdapter;
    /**
     * index.get(i) is the right-list position of group i's header, so its order and size line up
     * with the left adapter's items.
     */
    ArrayList<Integer> index = new ArrayList<>();

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_all_game;
    }

    @Override
    public void IFindViews() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    AppUtils.jump(IGetContext(), SearchActivity.class);
                }
            }
        });
    }

    @Override
    public void IInitData() {
        allGameLeftListAdapter = new AllGameLeftListAdapter(IGetActivity());
        recyclerView_left.setLayoutManager(new LinearLayoutManager(IGetContext()));
        recyclerView_left.setAdapter(allGameLeftListAdapter);
        allGameLeftListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every check flag is cleared before the clicked one is set, so only one group is
                // marked; notifyDataSetChanged then redraws the whole left list.
                List<TypesBean> allData = allGameLeftListAdapter.getAllData();
                for (int i = 0; i < allData.size(); i++) {
                    allData.get(i).setCheck(false);
                }
                allGameLeftListAdapter.getItem(position).setCheck(true);
                allGameLeftListAdapter.notifyDataSetChanged();
                // The scroller targets the header position: with index [0, 4], clicking the second
                // group scrolls the right list to position 4.
                TopSmoothScroller linearSmoothScroller =
                        new TopSmoothScroller(IGetContext());
                linearSmoothScroller.setTargetPosition(index.get(position));
                recyclerView_right.getRecyclerView().getLayoutManager()
                        .startSmoothScroll(linearSmoothScroller);
            }
        });

        allGameRightListAdapter = new AllGameRightListAdapter(IGetActivity());
        recyclerView_right.setLayoutManager(new LinearLayoutManager(IGetContext()));
        recyclerView_right.setAdapter(allGameRightListAdapter);
        allGameRightListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GameListBeanX.ListDTO item = allGameRightListAdapter.getItem(position);
                GameUtils.initVpnStatus(AllGameActivity.this, item);
            }
        });
    }

    @Override
    public void IRequest() {
        YueLunGameInfo();
    }

    public void YueLunGameInfo() {
        // Sends the token with an empty second argument; the result reaches onResult through the
        // scheduler and exception transformers, and only then are both adapters filled.
        HttpDataSource.YuelunGetAllGameConfig(UserUtils.getToken(), "")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<GetAllGamePojo>() {

                    @Override
                    public void onResult(GetAllGamePojo result) {
                        List<GameListBeanX> gameGroups = result.getGameList();
                        // A null or empty group list leaves both columns and index unchanged.
                        if (ObjectUtils.isEmpty(gameGroups)) return;
                        List<TypesBean> types = new ArrayList<>();
                        List<GameListBeanX.ListDTO> list = new ArrayList<>();
                        for (int i = 0; i < gameGroups.size(); i++) {
                            // Recorded before the header is added, so it is the header's own
                            // position: for group A with 3 games and group B with 2, index becomes
                            // [0, 4] and the right list is header A, three games, header B, two
                            // games.
                            index.add(list.size());
                            TypesBean typesBean = new TypesBean();
                            typesBean.setName(gameGroups.get(i).getName());
                            types.add(typesBean);

                            // The header entry is a ListDTO carrying only the group's id and name,
                            // placed just ahead of that group's games.
                            GameListBeanX.ListDTO listDTO = new GameListBeanX.ListDTO();
                            listDTO.setTypeId(gameGroups.get(i).getId());
                            listDTO.setTypeName(gameGroups.get(i).getName());
                            list.add(listDTO);
                            list.addAll(gameGroups.get(i).getList());
                        }
                        // gameGroups is non-empty at this point, so types has at least one entry
                        // and the first group starts checked.
                        types.get(0).setCheck(true);
                        allGameLeftListAdapter.addAll(types);
                        allGameRightListAdapter.addAll(list);
                    }
                });
    }
}
