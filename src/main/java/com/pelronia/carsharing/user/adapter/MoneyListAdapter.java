/*
 * Adapter that shows each string of a list as one money item and forwards item clicks to the
 * listener with that item's position. Views are recycled through convertView, and the item id is
 * simply the position.
 */
package com.pelronia.carsharing.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.AbstractRecyclerViewAdapter;

import java.util.List;

/**
 * 充值金额表格，点击条目回调listener
 */
public class MoneyListAdapter extends BaseAdapter {

    private List<String> list;
    private AbstractRecyclerViewAdapter.OnItemViewClickListener listener;

    public MoneyListAdapter(List<String> list, AbstractRecyclerViewAdapter.OnItemViewClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is available.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_money)).setText(list.get(position));
        // Set again on every getView, so a recycled view reports the position it shows now and not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v, position);
            }
        });
        return convertView;
    }
}
