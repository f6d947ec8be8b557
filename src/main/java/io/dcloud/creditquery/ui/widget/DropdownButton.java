/*
 * Shows a single centred line of text in a RelativeLayout and keeps a checked flag. The flag's
 * only effect is the text colour: blue when checked and grey otherwise. Clicking the button does
 * not change the flag; only setChecked does.
 */
package io.dcloud.creditquery.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.creditquery.R;

/**
 * 筛选按钮，显示已选的选项；展开时文字变蓝
 */
public class DropdownButton extends RelativeLayout {
    private TextView textView;
    private boolean checked;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
        // Called here so the text starts grey, matching the unchecked state.
        setChecked(false);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public String getText() {
        // Converts the TextView's CharSequence to a String, so styling spans are not returned.
        return textView.getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only the colour changes, and no listener is notified.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        textView.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.btn_blue : R.color.font_gray));
    }
}
