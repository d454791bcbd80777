/*
 * Last guide page: it inflates its layout and wires the enter button. The button opens
 * MainActivity and then finishes the hosting activity, so going back from MainActivity does not
 * return to the guide.
 */
package com.pelronia.carsharing.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.activity.MainActivity;

/**
 * 引导页（最后一页，进入首页）
 */
public class GreetThreeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_three, container, false);
        view.findViewById(R.id.btn_greet_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                // finish comes after startActivity, so the new screen is already requested before
                // the guide closes.
                getActivity().finish();
            }
        });
        return view;
    }
}
