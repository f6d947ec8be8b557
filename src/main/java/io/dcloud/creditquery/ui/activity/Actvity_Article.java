/*
 * Shows the news section: a titled screen with a black back button, and a TabLayout tied to a
 * ViewPager that holds NewsTabAdapter's pages.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.NewsTabAdapter;
import io.dcloud.creditquery.base.BaseActivity;

public class Actvity_Article extends BaseActivity {
    @BindView(R.id.news_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.news_viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Title and back button are set before the tabs are built and before the success view is
        // shown.
        title = "资讯攻略";
        setBackBlack();
        setBackBtn();
        initTab();
        isFinishLoad = true;
        showSuccessView();
    }

    @Override
    protected void loadData() {

    }

    private void initTab() {
        viewPager.setAdapter(new NewsTabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs nearby
        // doesn't rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

    }
}
