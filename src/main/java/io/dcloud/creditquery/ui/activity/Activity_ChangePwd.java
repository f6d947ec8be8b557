/*
 * Shows the set-new-password layout with a fixed title and back button; nothing is fetched, so
 * afterCreate marks loading finished and shows the content view at once.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;

public class Activity_ChangePwd extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chagepwd;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isFinishLoad = true;
        showSuccessView();
        title = "设置新密码";
        setBackBlack();
        setBackBtn();
    }

    @Override
    protected void loadData() {

    }
}
