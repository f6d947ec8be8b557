/*
 * Builds a three-tab screen in which each tab shows its own instance of the same pager fragment,
 * labelled from a fixed list of three titles. afterCreate runs the setup, then marks loading
 * finished and shows the content view at once, because loadData has nothing to fetch.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.ui.fragment.FrgPagerMomentReportLogin;
import io.dcloud.creditquery.ui.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActMomentReportLogin extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout     mTabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_report_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        init();
        isFinishLoad = true;
        showSuccessView();
    }

    @Override
    protected void loadData() {

    }

    private void init() {
        final List<Fragment> fragments = new ArrayList<>();
        // One fragment per tab: getCount returns fragments.size(), and getPageTitle indexes
        // strings by the same position, so both lists must keep the same length.
        for (int i = 0; i < 3; i++) {
            fragments.add(new FrgPagerMomentReportLogin());
        }
        final List<String> strings = new ArrayList<>();
        strings.add("好");
        strings.add("怀疑");
        strings.add("坏");
        mTabLayout.addTab(mTabLayout.newTab().setText(strings.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(strings.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(strings.get(2)));
        // The adapter creates no fragments itself; getItem hands back the instances built above by
        // position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return strings.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 3 covers all three pages, so each stays attached once created and keeps its
        // state while tabs switch.
        mViewPager.setOffscreenPageLimit(3);
    }

}
