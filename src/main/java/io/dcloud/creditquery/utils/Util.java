/*
 * Holds a button countdown and a device identifier lookup. getMyIMEI tries the telephony device ID
 * first, then ANDROID_ID, then a hash of build fields. The result is never empty, because the last
 * step always yields text.
 */
package io.dcloud.creditquery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Button;

import io.dcloud.creditquery.MyApp;

public class Util {

    /**
     * 倒计时：按钮不可点并显示剩余秒数，结束后恢复并显示 endText
     */
    public static void countDown(final Button button, long total, long step, final String endText) {
        // The button is disabled before the timer starts, and only onFinish enables it again.
        button.setEnabled(false);
        new CountDownTimer(total, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms shows 60s and 59000 ms shows 59s.
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(endText);
            }
        }.start();
    }

    /**
     * 设备标识：IMEI，拿不到时用 ANDROID_ID，再不行由 Build 信息拼成
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMyIMEI() {
        Context context = MyApp.getContext();
        String mark = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any failure here, a missing permission included, is logged and falls through to
                // ANDROID_ID.
                mark = tm.getDeviceId();
            }
        } catch (Exception e) {
            LogUtil.e("imei", e);
        }
        if (TextUtils.isEmpty(mark)) {
            try {
                mark = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                LogUtil.e("android id", e);
            }
        }
        if (TextUtils.isEmpty(mark)) {
            // This last resort is built only from build fields, so it is the same for every device
            // of one model and build.
            mark = "35" + Integer.toHexString((Build.BOARD + Build.BRAND + Build.DEVICE
                    + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).hashCode());
        }
        return mark;
    }
}
