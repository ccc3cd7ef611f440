package com.app.baozi.views.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that inflates its own layout; subclasses find their views with $(id) and fill them in
 * setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Null if the id is missing; a wrong view type fails with ClassCastException where the result
     * is assigned.
     */
    protected <T extends View> T $(@IdRes int id) {
        return itemView.findViewById(id);
    }

    /**
     * Does nothing by default; footer holders rely on that.
     */
    public void setData(M data) {
    }
}
