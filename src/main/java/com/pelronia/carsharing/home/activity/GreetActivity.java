/*
 * Shows a full-screen introduction made of three swipeable pages. onCreate registers the activity
 * with the application and hides the status bar, and onDestroy unregisters it. init builds the
 * page fragments in order and hands them to a ViewPager through a fragment adapter.
 */
package com.pelronia.carsharing.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.home.adapter.FragmentsAdapter;
import com.pelronia.carsharing.home.fragment.GreetOneFragment;
import com.pelronia.carsharing.home.fragment.GreetThreeFragment;
import com.pelronia.carsharing.home.fragment.GreetTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始引导界面
 */
public class GreetActivity extends BaseActivity {
    @BindView(R.id.viewPager_greet)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // Passing the same flag as value and mask turns full-screen on without touching other
        // window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }


    @Override
    protected void init() {
        // List order is page order: index 0 is GreetOneFragment, 1 is GreetTwoFragment, 2 is
        // GreetThreeFragment.
        List<Fragment> fragments = new ArrayList<Fragment>();
        GreetOneFragment greetOneFragment = new GreetOneFragment();
        GreetTwoFragment greetTwoFragment = new GreetTwoFragment();
        GreetThreeFragment greetThreeFragment = new GreetThreeFragment();
        fragments.add(greetOneFragment);
        fragments.add(greetTwoFragment);
        fragments.add(greetThreeFragment);
        // The support fragment manager is passed so the adapter can attach and detach the three
        // fragments as the user swipes.
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_greet);
    }


}
