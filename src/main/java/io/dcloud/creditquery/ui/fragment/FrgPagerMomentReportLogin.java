/*
 * Supplies an empty page for each tab of ActMomentReportLogin: onCreateView builds a bare
 * FrameLayout in code, with no layout resource and no arguments read.
 */
package io.dcloud.creditquery.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * ActMomentReportLogin 每个标签下的页面
 */
public class FrgPagerMomentReportLogin extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // MATCH_PARENT in both directions makes the empty frame fill its pager page.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
