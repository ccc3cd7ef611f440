package com.app.baozi.views.easyrecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of T with item click listeners and an optional footer after the data: a
 * load-more footer (setMore) that asks for the next page when it shows, or a no-more footer
 * (setNoMore). The footer is shown only while the list has data.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Negative, so they cannot clash with the data view type 0 that getViewType gives by default.
     */
    private static final int TYPE_MORE = -101;
    private static final int TYPE_NO_MORE = -102;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    /**
     * Only data items; the footer is counted on top in getItemCount.
     */
    private final List<T> mObjects = new ArrayList<>();

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    private int moreRes;
    private int noMoreRes;
    private OnMoreListener moreListener;
    private int footer = FOOTER_NONE;
    // Set when onMoreShow fires and cleared when the data change, so one showing asks for one page.
    private boolean loading;

    /**
     * The context is not kept: rows inflate from their parent, and the subclasses keep their own.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    /**
     * Creates holders for data rows only; footer types never reach it.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the data item at position; 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * A copy of the data: callers may change the items, but clearing the adapter leaves it whole.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Appends the items. Non-empty data re-arm the load-more footer (if setMore was called).
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            mObjects.addAll(collection);
            // With a more layout set, new data turn a no-more or stopped footer back into
            // load-more.
            if (moreRes != 0) {
                footer = FOOTER_MORE;
            }
        }
        // Reset even for empty data, so an empty or failed page lets the next showing of the
        // footer ask again.
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        // Footer state is kept; with no data it stays hidden until addAll brings rows.
        mObjects.clear();
        loading = false;
        notifyDataSetChanged();
    }

    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        moreRes = res;
        moreListener = listener;
        footer = FOOTER_MORE;
        notifyDataSetChanged();
    }

    /**
     * Hides the load-more footer until the next addAll brings data.
     */
    public void stopMore() {
        if (footer == FOOTER_MORE) {
            footer = FOOTER_NONE;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the no-more footer in place of the load-more one.
     */
    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
        footer = FOOTER_NO_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    private boolean hasFooter() {
        // An empty list shows no footer, so an empty first page never triggers onMoreShow.
        return footer != FOOTER_NONE && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the footer; e.g. 20 items make position 20 the footer.
        if (position >= mObjects.size()) {
            return footer == FOOTER_MORE ? TYPE_MORE : TYPE_NO_MORE;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            BaseViewHolder holder = new FooterHolder(parent, moreRes);
            // A tap on the load-more footer calls onMoreClick even while a page is loading.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
            return holder;
        }
        if (viewType == TYPE_NO_MORE) {
            return new FooterHolder(parent, noMoreRes);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // The listeners are read at click time, so they may be set before or after the rows exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition is -1 while the row is being removed, and the upper bound
                // keeps footer positions out.
                if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemLongClickListener != null && position >= 0 && position < mObjects.size()) {
                    return mItemLongClickListener.onItemLongClick(position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            holder.setData(getItem(position));
            return;
        }
        // Only the first footer bind after a data change asks for more; rebinds while loading do
        // nothing.
        if (footer == FOOTER_MORE && !loading && moreListener != null) {
            loading = true;
            // Posted so the listener may change the data outside of the layout pass.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when run: stopMore or setNoMore before the post runs cancels
                    // the request.
                    if (footer == FOOTER_MORE) {
                        moreListener.onMoreShow();
                    }
                }
            });
        }
    }

    /**
     * Inflates the footer layout; its setData does nothing.
     */
    private static class FooterHolder extends BaseViewHolder<Object> {
        FooterHolder(ViewGroup parent, int res) {
            super(parent, res);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }
}
