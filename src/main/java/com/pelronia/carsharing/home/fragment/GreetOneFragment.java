/*
 * First guide page: it only inflates fragment_greet_one into its container without attaching,
 * leaving the attach to the fragment manager.
 */
package com.pelronia.carsharing.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronia.carsharing.R;

/**
 * 引导页
 */
public class GreetOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_greet_one, container, false);
    }
}
