/*
 * Fetches a switch value from the server at startup, stores it in shared preferences, and then
 * opens the main screen or the login screen based on the stored login state. getSwitch posts the
 * request, and its listener turns the reply into a Message for the handler. The handler saves the
 * switch when the reply qualifies and then calls goNext. goNext starts the next activity and
 * finishes this one, so the splash screen does not stay on the back stack.
 */
package io.dcloud.creditquery.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：取贷款/资讯开关，再进入首页或登录页
 */
public class Activity_Splash extends AppCompatActivity {

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 means the body parsed as JSON; any other value skips saving and goes straight
            // on to navigation.
            if (msg.what == 0) {
                JSONObject json = (JSONObject) msg.obj;
                JSONObject data = json.optJSONObject("data");
                // The switch is saved only when code is 200, data is an object and it has a switch
                // key. For example, {"code":200,"data":{"switch":1}} stores true, a switch of 0
                // stores false, and code 500 leaves the earlier stored value unchanged.
                if (json.optInt("code") == 200 && data != null && data.has("switch")) {
                    SharedPreferencesUtils.setSwitchState(data.optInt("switch") == 1);
                }
            }
            // Navigation happens for every message, whether or not the switch was saved.
            goNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwitch();
    }

    private void getSwitch() {
        Request<String> request = NoHttp.createStringRequest(Constant.LOAN_NEWS_SWITCH, RequestMethod.POST);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Message message = new Message();
                // Starts as 1 so that a failed response or an unparsable body still reaches the
                // handler and leads to goNext.
                message.what = 1;
                if (response.isSucceed()) {
                    try {
                        message.obj = new JSONObject(response.get());
                        message.what = 0;
                    } catch (JSONException e) {
                        LogUtil.e("switch", e);
                    }
                }
                // handler is null once onDestroy has run, so a late reply is dropped instead of
                // starting an activity.
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void goNext() {
        Intent intent = new Intent();
        // A LoginState of 1 opens MainActivity, and any other value goes to Activity_Login.
        if (SharedPreferencesUtils.LoginState() == 1) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, Activity_Login.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing queued messages before nulling the field keeps a pending message from
            // calling goNext after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
