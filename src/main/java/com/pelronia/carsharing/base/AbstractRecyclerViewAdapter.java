/*
 * Base type for RecyclerView adapters that adds a listener contract for taps on views inside an
 * item, reporting the tapped view and its position.
 */
package com.pelronia.carsharing.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView适配器基类，条目中的控件点击通过OnItemViewClickListener回调
 */
public abstract class AbstractRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemViewClickListener {
        void onViewClick(View view, int position);
    }
}
