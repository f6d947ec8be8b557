/*
 * Pager of six news category pages. Each page is a NewsFragment given a category string, and
 * titleList supplies the tab titles in the same order.
 */
package io.dcloud.creditquery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.dcloud.creditquery.ui.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsTabAdapter extends FragmentPagerAdapter {

    private List<String> titleList = new ArrayList<>();

    public NewsTabAdapter(FragmentManager fm) {
        super(fm);
        titleList.add("征信");
        titleList.add("公积金");
        titleList.add("社保");
        titleList.add("信用卡");
        titleList.add("银行");
        titleList.add("融资");

    }

    @Override
    public Fragment getItem(int position) {
        // Maps positions 1 to 5 to "2" to "6", and position 0 or any other value to "1". The
        // argument is therefore position + 1 for positions 0 to 5.
        return position == 1 ? NewsFragment.newInstance("2") :
                position == 2 ? NewsFragment.newInstance("3") :
                        position == 3 ? NewsFragment.newInstance("4") :
                                position == 4 ? NewsFragment.newInstance("5") :
                                        position == 5 ? NewsFragment.newInstance("6") : NewsFragment.newInstance("1");
    }

    @Override
    public int getCount() {
        // Must equal titleList's size, because getPageTitle indexes that list directly.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
