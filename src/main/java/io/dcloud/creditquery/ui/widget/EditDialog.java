/*
 * Shows a modal dialog with a four-digit numeric captcha image, a text field and confirm and
 * cancel buttons. onCreate inflates the layout, looks up the views, draws the captcha into the
 * image view and wires the buttons, and tapping the image draws a new one. On confirm, the typed
 * text and the code read back from CaptchaUtil go into the public fields editCode and checkCode
 * just before the confirm listener runs, so the listener does the comparison. Neither button
 * closes the dialog itself.
 */
package io.dcloud.creditquery.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.utils.CaptchaUtil;

public class EditDialog extends Dialog {

    private Button cancel;
    private Button sure;
    private onsureOnclickListener sureOnclickListener;
    private oncancelOnclickListener cancelOnclickListener;
    private EditText checkText;
    private ImageView checkView;
    /**
     * Text the user typed, captured on confirm; it stays null until confirm is tapped while a
     * listener is set.
     */
    public String editCode;
    /**
     * Code from CaptchaUtil.build().getCode() at confirm time, for the listener to compare with
     * editCode.
     */
    public String checkCode;

    public interface onsureOnclickListener {
        public void onsureClick();
    }

    public interface oncancelOnclickListener {
        public void oncancelClick();
    }

    public void setcancelOnclickListener(oncancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }

    public void setsureOnclickListener(onsureOnclickListener sureOnclickListener) {
        this.sureOnclickListener = sureOnclickListener;
    }

    public EditDialog(Context context) {
        super(context, R.style.AlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editcheckview);
        //按空白处不能取消对话框
        setCanceledOnTouchOutside(false);
        // The layout must be set before initView looks up views, and initView must run before
        // initData and initEvent, which use those fields.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //确定按钮点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a confirm listener the tap does nothing and the two public fields keep
                // their old values.
                if (sureOnclickListener != null) {
                    editCode = checkText.getText().toString();
                    checkCode = CaptchaUtil.build().getCode();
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
        // 随机码
        CaptchaUtil.build()
                .backColor(0xffffff)
                .codeLength(4)
                .fontSize(60)
                .lineNumber(2)
                .backColor(Color.parseColor("#D2D2D2"))
                .size(200, 70)
                .type(CaptchaUtil.TYPE.NUMBER)
                .into(checkView);
    }

    private void initView() {
        sure = (Button) this.findViewById(R.id.dialoget_sure);
        cancel = (Button) this.findViewById(R.id.dialoget_cancel);
        checkText = (EditText) findViewById(R.id.dialoget_edit);
        checkView = (ImageView) findViewById(R.id.dialoget_checkView);
        // Tapping the image asks CaptchaUtil for a new four-digit numeric code, drawn at 200 by 70
        // into the same view.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptchaUtil.build()
                        .backColor(0xffffff)
                        .codeLength(4)
                        .fontSize(60)
                        .lineNumber(2)
                        .size(200, 70)
                        .type(CaptchaUtil.TYPE.NUMBER)
                        .into(checkView);
            }
        });
    }

    public void setTitle(String title) {
    }
}
