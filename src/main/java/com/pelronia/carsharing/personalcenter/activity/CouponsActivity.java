/*
 * Shows the user's coupons in two swipeable tabs, used and expired, each backed by its own
 * fragment. init builds the fragment and title lists, passes them to TabPagerAdapter and links the
 * TabLayout to the ViewPager. It then posts setIndicator so the tab strip's children are resized
 * once they exist. setIndicator narrows each tab through reflection on TabLayout's private tab
 * strip.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.fragment.HasBeenUsedCouponsFragment;
import com.pelronia.carsharing.personalcenter.fragment.HasTheFailureCouponsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心优惠券activity
 */

public class CouponsActivity extends BaseActivity{
    @BindView(R.id.tl_coupons)
    TabLayout tabLayout;
    @BindView(R.id.vp_coupons)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登录拦截跳转
        interceptorUserLogin(CouponsActivity.class,savedInstanceState);
        CSApplication.addActivity(CouponsActivity.this);
    }

    @Override
    protected void init() {
        setTitle("优惠券");
        initTitle();
        // Posting defers the resize until after init returns and the tabs from setupWithViewPager
        // are in place. The null check covers the field being cleared before the Runnable runs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if(tabLayout != null){
                    setIndicator(tabLayout, 15, 15);
                }
            }
        });
    }

    private void initTitle(){
        //添加页面
        List<Fragment> mFragments = new ArrayList<>();
        // Fragment order must match the title order below, since the adapter pairs them by index.
        mFragments.add(new HasBeenUsedCouponsFragment());
        mFragments.add(new HasTheFailureCouponsFragment());

        //导航条的标题
        List<String> mTitles = new ArrayList<>();
        mTitles.add("已使用");
        mTitles.add("已失效");
        //设置tablayout模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //tabLayout添加tab
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(1)));
        //设置pager的适配器
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        //绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    //设置tablayout指示器宽度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the private mTabStrip field of TabLayout by reflection. Without that field the tabs
        // keep their default margins.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density; 15 dip at density 2.0 gives 30
        // px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip equally between the tabs, and the margins
            // then shrink each tab view, which narrows the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coupons);
    }

    /**
     * Pairs fragments and titles by position over the lists passed in. Both lists need the same
     * length, otherwise getPageTitle fails for any position past the end of the title list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private List<String> list_Title;
        private List<Fragment> list_fragment;
        public TabPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int i) {
            return list_fragment.get(i);
        }

        @Override
        public int getCount() {
            // Page count comes from the fragment list alone.
            return list_fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }
}
