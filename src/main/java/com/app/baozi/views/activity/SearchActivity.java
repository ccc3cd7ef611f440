/*
 * Lets the user search games by name: the first search downloads the whole game list from the
 * server into a cache, and every search, that first one included, then filters the cache locally
 * by a case-insensitive substring match. Hits replace the adapter contents, and the keyword is
 * added to a short search history that is kept in preferences and shown as clickable tags. The
 * keyboard search action, the search button and a tap on a history tag all lead into
 * YuelunSearchGamelist. Tapping a result opens login if the user is signed out, and otherwise
 * hands the game to GameUtils.
 */
package com.app.baozi.views.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.MainBottomListAdapter;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GameListBeanX;
import com.app.baozi.models.SearchGameListResponse;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.utils.GameUtils;
import com.app.baozi.utils.PreferenceUtil;
import com.app.baozi.utils.UserUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rl_close;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.ll_remove)
    LinearLayout ll_remove;

    @BindView(R.id.flow_ly)
    TagFlowLayout flow_ly;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.tv_feed_back)
    TextView tv_feed_back;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    MainBottomListAdapter mainBottomListAdapter;

    /**
     * The tag adapter is built on this same list instance, so the list must be changed in place
     * and followed by notifyDataChanged, never reassigned. It is persisted under SEARCH_HISTORY
     * after each change.
     */
    ArrayList<String>  history;

    TagAdapter        tagAdapter;

    

    /**
     * Cache of every game returned by the server. It stays empty until a fetch returns a non-empty
     * list, and while it is empty each search starts a new fetch.
     */
    private ArrayList<GameListBeanX.ListDTO> fullGameList = new ArrayList<>();

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_search;
    }

    @Override
    public void IFindViews() {
        // 初始化搜索历史
        history = PreferenceUtil.getObject("SEARCH_HISTORY", null);
        // A missing saved entry yields null, which is replaced by an empty list so the later add
        // and clear calls have a list to work on.
        if (history == null) {
            history = new ArrayList<>();
        }

        tagAdapter = new TagAdapter<String>(history) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                // Inflating with attachToRoot false returns the tag view itself, which the flow
                // layout then adds.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history, flow_ly, false);
                tv.setText(s);
                return tv;
            }
        };
        flow_ly.setAdapter(tagAdapter);
        flow_ly.setOnTagClickListener((view, position, parent) -> {
            // The position indexes history directly because the adapter renders that list in
            // order. The tag text is copied into the box so the field shows the keyword being
            // searched.
            String keyword = history.get(position);
            et_search.setText(keyword);
            YuelunSearchGamelist(keyword);
            return true;
        });

        ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared in place so the adapter keeps pointing at the same list. The
                // empty list is then stored so the cleared state survives a restart.
                history.clear();
                PreferenceUtil.putObject("SEARCH_HISTORY", history);
                tagAdapter.notifyDataChanged();
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action is consumed; returning false for other actions
            // leaves them to default handling. Input made only of spaces trims to empty and gets a
            // toast instead of a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = et_search.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    AppUtils.toastShort(IGetContext(), "请输入您要搜索的游戏");
                    return true;
                }

                YuelunSearchGamelist(keyword);
                return true;
            }
            return false;
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = et_search.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    AppUtils.toastShort(IGetContext(), "请输入您要搜索的游戏");
                    return;
                }

                YuelunSearchGamelist(keyword);
            }
        });
        tv_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jump(IGetContext(), FeedBackActivity.class);
            }
        });


        // 初始化 RecyclerView
        mainBottomListAdapter = new MainBottomListAdapter(IGetActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.IGetContext()));
        recyclerView.setAdapter(mainBottomListAdapter);
        mainBottomListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Signed-out users are sent to login and the tap is dropped. The item is read only
                // after login is confirmed.
                if (!UserUtils.isLogin()) {
                    UserUtils.openLoginActivity((BaseActivity) IGetActivity());
                } else {
                    GameListBeanX.ListDTO dataBean = mainBottomListAdapter.getItem(position);
                    GameUtils.initVpnStatus(SearchActivity.this, dataBean);
                }
            }
        });
        
    }


    @Override
    public void IInitData() {
    }

    /**
     * 过滤游戏列表
     */
    private ArrayList<GameListBeanX.ListDTO> filterGameList(String keyword) {
        // Matches a game when its lower-cased name contains the lower-cased keyword, and skips
        // games with a null name. For example, the keyword "Ab" becomes "ab", which matches "XaBy"
        // but not "Bxa".
        ArrayList<GameListBeanX.ListDTO> filteredList = new ArrayList<>();
        // An empty keyword returns the cache list itself rather than a copy, so whoever uses that
        // result must not modify it.
        if (StringUtils.isEmpty(keyword)) {
            // 如果关键字为空，返回原始列表
            return fullGameList;
        }
        
        String lowerKeyword = keyword.toLowerCase();
        for (GameListBeanX.ListDTO game : fullGameList) {
            if (game.getName() != null && 
                game.getName().toLowerCase().contains(lowerKeyword)) {
                filteredList.add(game);
            }
        }
        return filteredList;
    }


    /**
     * 搜索游戏列表
     */
    public void YuelunSearchGamelist(String game_name) {
        // 如果还没有加载全部游戏列表，先调用接口获取
        if (fullGameList.isEmpty()) {
            // Sends empty filter strings, "1", and Integer.MAX_VALUE as text. The keyword itself
            // is not sent; it is applied locally once the response arrives.
            HttpDataSource.YuelunSearchGamelist(
                    UserUtils.getToken(),
                    "",
                    "",
                    "",
                    "1",
                    String.valueOf(Integer.MAX_VALUE)
            )
                    .compose(RxUtils.schedulersTransformer())  //线程调度
                    .compose(RxUtils.exceptionTransformer())    // 异常处理
                    .subscribe(new NativeDisposableObserver<SearchGameListResponse>() {
                        @Override
                        public void onResult(SearchGameListResponse bean) {
                            // A null or empty response only hides the list. The no-data view is
                            // not shown and the cache stays empty, so the next search fetches
                            // again.
                            if (ObjectUtils.isEmpty(bean) || ObjectUtils.isEmpty(bean.getList())) {
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }

                            // 保存全部游戏列表
                            fullGameList.clear();
                            // The cache is cleared just before this, so it holds exactly the
                            // server list.
                            fullGameList.addAll(bean.getList());

                            // 根据关键字过滤
                            performLocalSearch(game_name);
                        }
                    });
        } else {
            // 已有全部游戏列表，直接进行本地搜索
            performLocalSearch(game_name);
        }
    }

    /**
     * 执行本地搜索
     */
    private void performLocalSearch(String game_name) {
        // Puts the matches into the adapter and toggles the list and the no-data view so that only
        // one of them is visible.
        ArrayList<GameListBeanX.ListDTO> filteredList = filterGameList(game_name);
        
        // When nothing matches, the adapter keeps its previous rows but they are hidden, and the
        // keyword is not added to history.
        if (filteredList.isEmpty()) {
            // 搜索结果为空
            recyclerView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            // 显示搜索结果
            mainBottomListAdapter.clear();
            // The old rows are removed just above, so results from an earlier search do not stay
            // on screen.
            mainBottomListAdapter.addAll(filteredList);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            
            // 将搜索关键词保存到历史记录
            addToSearchHistory(game_name);
        }
    }

    /**
     * 添加搜索关键词到历史记录
     */
    private void addToSearchHistory(String keyword) {
        // Duplicates are detected by exact, case-sensitive equality and leave the list and its
        // order unchanged, so "Abc" and "abc" are stored as separate entries.
        boolean isHaveHistory = false;
        for (int i = 0; i < history.size(); i++) {
            if (keyword.equals(history.get(i))) {
                isHaveHistory = true;
                break;
            }
        }
        if (!isHaveHistory) {
            // The oldest entry is dropped only when more than five are stored, which caps the list
            // at six. With six entries one is removed and the new one makes six again; with five
            // entries the new one is simply appended.
            if (history.size() > 5) {
                history.remove(0);
            }
            history.add(keyword);
            // The adapter is assigned in IFindViews, so this check covers a call made before that.
            // The list is saved after every addition whether or not the adapter exists.
            if (tagAdapter != null) {
                tagAdapter.notifyDataChanged();
            }
            PreferenceUtil.putObject("SEARCH_HISTORY", history);
        }
    }

}
