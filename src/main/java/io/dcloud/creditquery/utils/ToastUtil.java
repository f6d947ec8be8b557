/*
 * Shows short toasts through one shared Toast built on the application context. Later calls
 * replace its text and show it again, so rapid messages update a single toast instead of queuing.
 */
package io.dcloud.creditquery.utils;

import android.widget.Toast;

import io.dcloud.creditquery.MyApp;

public class ToastUtil {
    private static Toast toast;

    public static void show(String content) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * Uses the same reuse as show, with a fixed network-error message.
     */
    public static void showError(){
        if (toast==null) {
            toast=Toast.makeText(MyApp.getContext(),"网络连接错误,请检查网络连接后重试",Toast.LENGTH_SHORT);
        }else{
            toast.setText("网络连接错误,请检查网络连接后重试");
        }
        toast.show();
    }
}
