/*
 * Backs the four main tabs with Home, Loan or News, Order and My fragments. It creates a new
 * fragment on each getItem call and overrides destroyItem to do nothing.
 */
package io.dcloud.creditquery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import io.dcloud.creditquery.ui.fragment.HomeFragment;
import io.dcloud.creditquery.ui.fragment.LoanFragment;
import io.dcloud.creditquery.ui.fragment.MyFragment;
import io.dcloud.creditquery.ui.fragment.NewsTabFragment;
import io.dcloud.creditquery.ui.fragment.OrderFragment;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

public class TabAdapter extends FragmentPagerAdapter {

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        boolean loanSwitch = SharedPreferencesUtils.getSwitchState();
        // The switch is read at each creation. Position 1 gives LoanFragment when it is true and
        // NewsTabFragment when it is false. Positions 2 and 3 give Order and My, and any other
        // position gives Home.
        return position == 1 ? loanSwitch ? new LoanFragment() : new NewsTabFragment() :
                position == 2 ? new OrderFragment() :
                        position == 3 ? new MyFragment() : new HomeFragment();
    }

    /**
     * Without the superclass call, a page's fragment is not detached when the pager drops that
     * page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return 4;
    }

}
