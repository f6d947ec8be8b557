/*
 * Shows a two-button confirmation dialog whose title, three message lines and button labels come
 * from the caller. The setters only store values in fields. onCreate inflates the layout, looks up
 * the views and copies the stored values in through initData, so values must be set before the
 * dialog is first created, and later calls don't change what is shown. Each button only forwards
 * to its listener, so closing the dialog is up to the listener, and touches outside it don't
 * cancel it.
 */
package io.dcloud.creditquery.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.dcloud.creditquery.R;

/**
 * @describe: 确定，取消dialog
 */
public class SureCancelDialog extends Dialog {
    private Button cancel;
    private Button sure;
    private onsureOnclickListener sureOnclickListener;
    private oncancelOnclickListener cancelOnclickListener;
    private String sureStr;
    private String cancelStr;
    private TextView titleTv;
    private TextView messageTv;
    private TextView message1;
    private TextView message2;
    private CharSequence titleStr;
    private CharSequence messageStr;
    private CharSequence messageStr1;
    private CharSequence messageStr2;

    public interface onsureOnclickListener {
        public void onsureClick();
    }

    public interface oncancelOnclickListener {
        public void oncancelClick();
    }

    public void setcancelOnclickListener(String str, oncancelOnclickListener cancelOnclickListener) {
        // A null label keeps the text the button already has. The listener is stored either way,
        // and a null listener makes the button do nothing.
        if (str != null) {
            cancelStr = str;
        }
        this.cancelOnclickListener = cancelOnclickListener;
    }

    public void setsureOnclickListener(String str, onsureOnclickListener sureOnclickListener) {
        if (str != null) {
            sureStr = str;
        }
        this.sureOnclickListener = sureOnclickListener;
    }

    public SureCancelDialog(Context context) {
        super(context, R.style.AlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_surecancel);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //确定按钮点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnclickListener != null) {
                    sureOnclickListener.onsureClick();
                }
            }
        });

        //取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.oncancelClick();
                }
            }
        });
    }

    private void initData() {
        // The title and main message are applied only when set; otherwise the layout's own text
        // stays.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }

        if (messageStr != null) {
            messageTv.setText(messageStr);
        }

        // The two extra lines are checked on the view, not the text, so when the layout has them
        // they are always set, and an unset message shows as empty.
        if (message1 != null) {
            message1.setText(messageStr1);
        }

        if (message2 != null) {
            message2.setText(messageStr2);
        }

        if (sureStr != null) {
            sure.setText(sureStr);
        }
        if (cancelStr != null) {
            cancel.setText(cancelStr);
        }
    }

    private void initView() {
        sure = (Button) this.findViewById(R.id.dialog_sure);
        cancel = (Button) this.findViewById(R.id.dialog_cancel);
        titleTv = (TextView) this.findViewById(R.id.dialog_title);
        messageTv = (TextView) this.findViewById(R.id.dialog_message);
        message1 = (TextView) this.findViewById(R.id.dialog_message1);
        message2 = (TextView) this.findViewById(R.id.dialog_message2);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleStr = title;
    }

    public void setMessage(CharSequence message) {
        messageStr = message;
    }

    public void setMessage1(CharSequence message) {
        messageStr1 = message;
    }

    public void setMessage2(CharSequence message) {
        messageStr2 = message;
    }
}
