/*
 * Inflates the subclass layout once and keeps it in containerView, so every later onCreateView
 * returns the same view; onDestroyView detaches it from its old parent so it can be added again.
 * On first inflation it binds ButterKnife fields and sets up a toolbar, title and close view when
 * the layout has views with those ids. The first onViewCreated then runs the hooks initMap,
 * IFindViews, IInitData and IRequest in that order, and later view creations skip them. Subclasses
 * must give the layout id, IFindViews and IInitData; the other hooks do nothing by default.
 */
package com.app.baozi.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.app.baozi.R;
import com.app.baozi.utils.DeviceUtils;
import com.app.baozi.views.IActivityHelper;
import com.app.baozi.views.OnFastClickListener;

public abstract class BaseFragment extends Fragment implements IActivityHelper {

    /**
     * Null unless the layout holds R.id.toolbar or setToolbar is called.
     */
    private Toolbar toolbar;

    private TextView toolbarTitle;

    private View toolbarClose;

    /**
     * Set in onAttach and returned by IGetContext; nothing here clears it.
     */
    private Context context;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public View getToolbarClose() {
        return toolbarClose;
    }

    /**
     * Does nothing here; subclasses override it to react to an action and parameter.
     */
    public void refresh(final String action, final String param) {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflated once and reused across view re-creations.
     */
    private View containerView;
    /** True once the setup below has run on containerView, which is kept for a later view. */
    private boolean viewSetUp;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Runs on every onCreateView call, including calls that reuse the cached view.
        beforeSetContentView();
        setHasOptionsMenu(true);
        // Only the first call inflates and binds, so ButterKnife fields and toolbar listeners keep
        // pointing at the one cached view.
        if (null == containerView) {
            int layoutId = IGetContentViewResId();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            containerView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, containerView);

            // Each of these views is optional: a missing id leaves its field null and skips its
            // init. A view with the id but a different type makes the casts below throw
            // ClassCastException.
            final View toolbarView = containerView.findViewById(R.id.toolbar);
            final View toolbarTitleView = containerView.findViewById(R.id.toolbarTitle);
            final View toolbarCloseView = containerView.findViewById(R.id.toolbarClose);
            if (null != toolbarView) {
                toolbar = (Toolbar) toolbarView;
                initToolbar(toolbar);
            }
            if (null != toolbarTitleView) {
                toolbarTitle = (TextView) toolbarTitleView;
                initToolbarTitle(toolbarTitle);
            }

            if (null != toolbarCloseView) {
                toolbarClose = toolbarCloseView;
                initToolbarClose(toolbarClose);
            }
        }
        return containerView;
    }

    public void beforeSetContentView() {
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the same containerView comes back each time, the subclass hooks must run once
        // for it, not once per view creation.
        if (null == getActivity() || getActivity().isFinishing() || !isAdded() || isDetached() || viewSetUp) {
            return;
        }
        viewSetUp = true;

        // initMap gets the saved state first, then IFindViews gets the cached view, so IInitData
        // and IRequest can rely on views set up there.
        initMap(savedInstanceState);
        IFindViews(containerView);
        IInitData();
        IRequest();
    }

    /**
     * The close view finishes the host activity when it is still running; a null view is ignored.
     */
    public void initToolbarClose(final View view) {
        if (null == view) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != getActivity() && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public int IGetMultiSatesContentViewResId() {
        return 0;
    }

    @Override
    public View IGetContentView() {
        return null;
    }

    @Override
    public void IFindViews() {
    }

    @Override
    public void IRequest() {
    }

    /**
     * False by default, so initToolbar adds no back arrow unless a subclass returns true.
     */
    public boolean isShowBackButton() {
        return false;
    }

    public void initToolbarTitle(final TextView toolbarTitle) {
        if (null == toolbarTitle) {
            return;
        }
        // The title is copied from the host activity only while the fragment is added, since
        // getActivity may be null otherwise.
        if (isAdded()) {

            toolbarTitle.setText(getActivity().getTitle());
        }
    }

    public void initToolbar(final Toolbar toolbar) {
        if (null == toolbar) {
            return;
        }
        // Returns true for every item, so each menu click counts as handled without doing
        // anything.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                return true;
            }
        });

        if (isShowBackButton()) {
            toolbar.setNavigationIcon(R.mipmap.icon_back);
            toolbar.setNavigationOnClickListener(new OnFastClickListener() {
                @Override
                public void onFastClick(final View v) {
                    onBackClicked();
                }
            });
        }
    }

    /**
     * Hands back navigation to the activity's onBackPressed; any exception is printed and
     * swallowed.
     */
    public void onBackClicked() {
        try {
            if (null != getActivity() && !getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改toolar样式
    public void modifyToolbar(Toolbar toolbar) {
        // The toolbar and its layout params must be non-null; the height is 48dp converted to
        // pixels.
        toolbar.getLayoutParams().height = DeviceUtils.dp2px(48);
        toolbar.setBackgroundColor(Color.parseColor("#ffc01e2f"));
    }

    @Override
    public Context IGetContext() {
        return context;
    }

    @Override
    public Activity IGetActivity() {
        return getActivity();
    }

    public View getContainerView() {
        return containerView;
    }

    @Override
    public abstract void IFindViews(final View convertView);

    @Override
    public abstract int IGetContentViewResId();

    @Override
    public abstract void IInitData();

    public void initMap(final Bundle savedInstanceState) {
    }

    public void setToolbar(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to a new container, so removing it lets
        // onCreateView return the cached view again.
        final ViewGroup parent = (ViewGroup) containerView.getParent();
        if (null != parent) {
            parent.removeView(containerView);
        }
    }

    private Handler handler;

    /**
     * Made on the first call, bound to the main looper, then reused.
     */
    public Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    //获取虚拟按键颜色
    public int getNavigationBarColor() {
        // Returns 0 when there is no running host activity.
        if (null != getActivity() && !getActivity().isFinishing()) {
            return getActivity().getWindow().getNavigationBarColor();
        }
        return 0;
    }

}
