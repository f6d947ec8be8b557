/*
 * Order-details screen that marks loading as finished, shows its content at once, and logs the
 * current text of the order-number view. loadData fetches nothing.
 */
package io.dcloud.creditquery.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.utils.LogUtil;

public class Activity_OrderDatails extends BaseActivity {


    @BindView(R.id.orderdetail_num)
    TextView num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isFinishLoad = true;
        showSuccessView();


        // Logs whatever text the layout gives the view, since nothing here sets it.
        LogUtil.e("" + num.getText());

    }

    @Override
    protected void loadData() {
    }
}
