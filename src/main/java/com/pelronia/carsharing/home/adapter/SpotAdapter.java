/*
 * Backs the station list: setData swaps in a new station list and refreshes the view, and getView
 * fills each row with the station's name, address and formatted distance.
 */
package com.pelronia.carsharing.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.dto.ServiceStationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点列表适配器
 */
public class SpotAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null, because setData replaces null with a new empty list.
     */
    private List<ServiceStationEntity> list = new ArrayList<ServiceStationEntity>();

    public void setData(List<ServiceStationEntity> list) {
        this.list = list == null ? new ArrayList<ServiceStationEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ServiceStationEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are station ids rather than positions.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; otherwise item_spot is inflated without
        // attaching, because the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot, parent, false);
        }
        ServiceStationEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_spot_name)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_spot_address)).setText(entity.getAddress());
        // Distance is in meters. Below 1000 it is rounded to whole meters, so 356.6 shows as 357米
        // and 999.6 as 1000米. From 1000 up it is shown in km with one decimal, so 1500 shows as
        // 1.5公里.
        double distance = entity.getDistance();
        ((TextView) convertView.findViewById(R.id.tv_spot_distance)).setText(distance < 1000
                ? Math.round(distance) + "米" : String.format("%.1f公里", distance / 1000));
        return convertView;
    }
}
