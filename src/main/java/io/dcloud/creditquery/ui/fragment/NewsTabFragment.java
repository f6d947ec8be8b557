/*
 * Shows the news section as a tab strip over a ViewPager whose pages come from NewsTabAdapter.
 * afterCreate sets the title, builds the tabs and marks loading finished at once, so loadData has
 * nothing to do.
 */
package io.dcloud.creditquery.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.adapter.NewsTabAdapter;
import io.dcloud.creditquery.base.BaseFragment;

/**
 * 主页资讯页：六个分类标签
 */
public class NewsTabFragment extends BaseFragment {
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
        title = "资讯";
        setBackBlack();
        initTab();
        isFinishLoad = true;
        showSuccessView();
    }

    @Override
    protected void loadData() {

    }

    private void initTab() {
        // The pages are managed by the child fragment manager, which ties them to this fragment's
        // lifecycle.
        viewPager.setAdapter(new NewsTabAdapter(getChildFragmentManager()));
        // Must follow setAdapter so that the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, instead of the default of
        // one.
        viewPager.setOffscreenPageLimit(3);
    }
}
