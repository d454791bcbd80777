/*
 * Base list adapter that keeps rows in one mutable list and calls notifyDataSetChanged after every
 * change, so subclasses only need to supply getView; counts, items and ids all come straight from
 * that list.
 */
package com.pelronia.carsharing.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();
    protected Context context;

    public AbstractBaseAdapter(Context pContext) {
        super();
        this.context = pContext;
    }

    public void setData(List<T> pItems) {
        items.clear();
        addData(pItems);
    }

    public void addData(List<T> pData) {
        this.items.addAll(pData);
        notifyDataSetChanged();
    }

    public void addData(T pData) {
        this.items.add(pData);
        notifyDataSetChanged();
    }

    public void insert(int position, T bean) {
        items.add(position, bean);
        notifyDataSetChanged();
    }

    public void insert(int position, List<T> list) {
        items.addAll(position, list);
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list itself instead of copying it, so later edits to that list show up
     * on the next refresh, and later add or insert calls write into it.
     */
    public void refreshAdapter(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an insert shifts the id of every row after it.
        return position;
    }
}
