/*
 * Lists ranked games by rank type, with one tab per type read from the "RANK_TYPE" preference and
 * paging driven by the adapter's load-more footer. selectedRankId and page are shared state.
 * Selecting a tab resets page to 1 and picks a new id, while the footer increments page, and each
 * change calls yueLunGetRankList to fetch that page. Page 1 replaces the list and later pages
 * append to it. Tapping an item hands it to GameUtils.initVpnStatus, and the search bar opens
 * SearchActivity or the login screen, depending on login state.
 */
package com.app.baozi.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.RankListAdapter;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.RankListEntity;
import com.app.baozi.models.YuelunNewConfig;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class RankActivity extends BaseActivity {
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    RankListAdapter rankListAdapter;

    /**
     * A 1-based page number sent with each request. It is reset to 1 on a tab change, so the next
     * result replaces the list instead of being appended.
     */
    int page = 1;
    /**
     * Holds the id of the rank type whose list is shown. yueLunGetRankList refuses to request
     * while this is null or empty.
     */
    String selectedRankId;

    List<YuelunNewConfig.RankTypeListDTO> rank_types;

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_rank;
    }

    @Override
    public void IRequest() {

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
        // Rank types come from preferences; if none are stored, no tabs are added and no request
        // is made, because selectedRankId stays empty.
        rank_types = PreferenceUtil.getObject("RANK_TYPE", null);
        if (rank_types != null && !rank_types.isEmpty()) {
            // This matches the first tab, so IInitData's first request loads the first type.
            selectedRankId = rank_types.get(0).getId();
            for (int i = 0; i < rank_types.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(rank_types.get(i).getName()));
            }
            // The listener is attached after the tabs are added, so the automatic selection of the
            // first added tab does not also fire a request.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    page = 1;
                    int position = tab.getPosition();
                    // The tab position indexes rank_types directly, because the tabs were added in
                    // list order.
                    selectedRankId = rank_types.get(position).getId();
                    yueLunGetRankList();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        rankListAdapter = new RankListAdapter(IGetActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(IGetContext()));
        recyclerView.setAdapter(rankListAdapter);
        // onMoreShow advances page before requesting: after page 1 has loaded, bringing the footer
        // into view requests page 2. Clicking the footer does nothing.
        rankListAdapter.setMore(R.layout.loadmore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                yueLunGetRankList();
            }

            @Override
            public void onMoreClick() {

            }
        });
        rankListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item is read from the adapter's current data at the tapped position.
                GameListBeanX.ListDTO listDTO = rankListAdapter.getItem(position);
                GameUtils.initVpnStatus(RankActivity.this, listDTO);
            }
        });
    }

    @Override
    public void IInitData() {
        yueLunGetRankList();
    }

    public void yueLunGetRankList() {
        if (ObjectUtils.isEmpty(selectedRankId)) {
            return;
        }
        // Captures the id at request time, so the reply can be checked against the tab selected
        // when it arrives.
        String rankId = selectedRankId;
        HttpDataSource.YuelunGetRankList(selectedRankId, String.valueOf(page))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .subscribe(new NativeDisposableObserver<RankListEntity>() {
                    @Override
                    public void onResult(RankListEntity result) {
                        // A reply for a type whose tab is no longer selected is dropped.
                        if (!rankId.equals(selectedRankId)) {
                            return;
                        }
                        List<GameListBeanX.ListDTO> list = result.getList();
                        // page is read when the reply arrives. Page 1 clears the adapter first, so
                        // a tab switch shows only the new type; any other page appends.
                        if (page == 1) {
                            rankListAdapter.clear();
                            rankListAdapter.addAll(list);
                        } else {
                            rankListAdapter.addAll(list);
                        }
                        // A null or empty page switches the footer to layout_nomore.
                        if (ObjectUtils.isEmpty(list)) {
                            rankListAdapter.setNoMore(R.layout.layout_nomore);
                        }
                    }
                });
    }
}
