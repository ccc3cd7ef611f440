/*
 * Shows a paged list of notices fetched ten at a time. IRequest loads the current page; each time
 * the load-more footer appears, the page number is bumped and the next page requested, and the
 * results are appended to the adapter. Tapping an item opens WebActivity with that notice's
 * content and a fixed detail title.
 */
package com.app.baozi.views.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.app.baozi.R;
import com.app.baozi.adapter.NoticeListAdapter;
import com.app.baozi.http.HttpDataSource;
import com.app.baozi.http.NativeDisposableObserver;
import com.app.baozi.http.RxUtils;
import com.app.baozi.models.GetNewsListResonseBean;
import com.app.baozi.utils.AppUtils;
import com.app.baozi.views.BaseActivity;
import com.app.baozi.views.easyrecyclerview.EasyRecyclerView;
import com.app.baozi.views.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.blankj.utilcode.util.ObjectUtils;

public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    NoticeListAdapter noticeListAdapter;
    /**
     * The request takes the page as a string, so load-more parses it, adds one and stores it back:
     * "1" becomes "2".
     */
    String page = "1";

    @Override
    public int IGetContentViewResId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void IInitData() {

    }

    @Override
    public void IFindViews() {
        noticeListAdapter = new NoticeListAdapter(IGetContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(IGetContext()));
        recyclerView.setAdapter(noticeListAdapter);
        noticeListAdapter.setMore(R.layout.loadmore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The increment comes before the request, so the call below fetches the next page
                // rather than repeating the current one.
                page = String.valueOf(Integer.parseInt(page) + 1);
                YuelunGetNewsList();
            }

            @Override
            public void onMoreClick() {

            }
        });

        noticeListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GetNewsListResonseBean.ListBean listBean = noticeListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The notice body itself is passed under "content", not a page address under
                // "url".
                bundle.putString("content", listBean.getContent());
                bundle.putString("title", "公告详情");
                AppUtils.jump(IGetContext(), WebActivity.class, bundle);
            }
        });

    }

    @Override
    public void IRequest() {
        YuelunGetNewsList();
    }

    public void YuelunGetNewsList() {
        HttpDataSource.YuelunGetNewsList(page, "10")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new NativeDisposableObserver<GetNewsListResonseBean>() {
                    @Override
                    public void onResult(GetNewsListResonseBean resonseBean) {
                        // stopMore runs before the empty check, so the loading footer is dismissed
                        // even when nothing is added.
                        noticeListAdapter.stopMore();
                        // A null response leaves the list unchanged.
                        if (ObjectUtils.isEmpty(resonseBean)) {
                            return;
                        } else {
                            // addAll appends, so earlier pages stay above the newly fetched items.
                            noticeListAdapter.addAll(resonseBean.getList());

                        }
                    }
                });
    }

}
