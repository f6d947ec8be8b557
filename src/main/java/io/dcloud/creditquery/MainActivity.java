/*
 * Hosts the four-tab main screen. It reads the loan switch from SharedPreferencesUtils to pick the
 * second tab's icons and title, then connects a ViewPager backed by TabAdapter to the TabLayout
 * and gives each tab a custom view. The arrays must be filled before initTab runs, because
 * getTabView indexes them. Each tab selection updates nowposition and lastposition, and the back
 * key uses them either to return to the previous tab or to ask before leaving.
 */
package io.dcloud.creditquery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.creditquery.adapter.TabAdapter;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.ui.widget.SureCancelDialog;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_tab)
    TabLayout tabLayout;

    @BindView(R.id.main_vp)
    ViewPager viewPager;

    /**
     * Normal icon per tab, indexed by tab position 0 to 3, in the same order as tabPreImg and
     * tabTitle.
     */
    private int[] tabImg;
    /**
     * Icon shown while a tab is selected.
     */
    private int[] tabPreImg;
    private String[] tabTitle;
    /**
     * Position of the selected tab. lastposition holds the tab selected before it, and both start
     * at 0.
     */
    private int nowposition = 0;
    private int lastposition = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // TabAdapter.getItem reads the same switch, so page 1 shows LoanFragment when it is true
        // and NewsTabFragment when it is false, matching the title chosen here.
        boolean loanSwitch = SharedPreferencesUtils.getSwitchState();
        if (loanSwitch){
            tabImg = new int[]{
                    R.mipmap.home, R.mipmap.loan, R.mipmap.order, R.mipmap.my
            };
            tabPreImg = new int[]{
                    R.mipmap.home1, R.mipmap.loan1, R.mipmap.order1, R.mipmap.my1
            };

            tabTitle = new String[]{
                    "首页", "贷款", "订单", "我的"
            };
        } else {
            tabImg = new int[]{
                    R.mipmap.home, R.mipmap.news, R.mipmap.order, R.mipmap.my
            };
            tabPreImg = new int[]{
                    R.mipmap.home1, R.mipmap.news1, R.mipmap.order1, R.mipmap.my1
            };

            tabTitle = new String[]{
                    "首页", "资讯", "订单", "我的"
            };
        }
        isFinishLoad = true;
        showSuccessView();
        initTab();
    }

    @Override
    protected void loadData() {

    }

    private void initTab() {
        // setupWithViewPager creates one tab per adapter page (four here). Offscreen limit 3 keeps
        // the other three pages alive alongside the visible one.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);

        // The listener loop reads every tab's custom view, so the four setCustomView calls must
        // finish before any later selection. getTabAt(0) to getTabAt(3) assume exactly four tabs.
        initEvents();

        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));

    }

    /**
     * Inflates a tab view without a parent. It shows the normal icon, or the selected icon if this
     * position is the currently selected tab. A click moves the pager, and the tab selection
     * follows from the link made in initTab.
     */
    public View getTabView(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_main, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.tab_title);
        ImageView imgTitle = (ImageView) view.findViewById(R.id.tab_icon);
        imgTitle.setImageResource(tabImg[position]);
        txtTitle.setText(tabTitle[position]);
        if (position == tabLayout.getSelectedTabPosition()) {
            imgTitle.setImageResource(tabPreImg[position]);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cutPage(position);
            }
        });
        return view;
    }

    public void cutPage(int position) {
        viewPager.setCurrentItem(position);
    }

    private void initEvents() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lastposition = nowposition;
                nowposition = tab.getPosition();
                getTabView(tab.getPosition());
                // Resets every tab icon so that only the newly selected tab shows its selected
                // image.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    ImageView imgTitle = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
                    if (i == tab.getPosition()) {//选中状态
                        imgTitle.setImageResource(tabPreImg[i]);
                    } else {
                        imgTitle.setImageResource(tabImg[i]);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: on tab 0 the user picks tab 2, giving last=0 and now=2. Back then selects tab
            // 0, whose listener sets last=2 and now=0. The line below sets both to 0, so the next
            // back press shows the exit dialog.
            if (lastposition == nowposition) {
                final SureCancelDialog dialog = new SureCancelDialog(this);
                dialog.setMessage("马上就要成功了");
                dialog.setMessage1("您确定要离开我吗>_<");
                dialog.setTitle("提示");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setsureOnclickListener("确认", new SureCancelDialog.onsureOnclickListener() {
                    @Override
                    public void onsureClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setcancelOnclickListener("取消", new SureCancelDialog.oncancelOnclickListener() {
                    @Override
                    public void oncancelClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                viewPager.setCurrentItem(nowposition);
                tabLayout.getTabAt(lastposition).select();
                lastposition = nowposition = tabLayout.getSelectedTabPosition();
            }

            // Consumes the back key, so the default finish never runs here. Other keys return
            // false as not handled.
            return true;
        }
        return false;
    }
}
