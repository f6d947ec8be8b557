/*
 * Phone sign-in screen: the user enters a mobile number, passes a picture-code dialog to request
 * an SMS code, then submits that code to register or log in. Both network calls post a form with
 * NoHttp and hand the parsed JSON reply to handler as a Message, with what 0 for the SMS request
 * and what 1 for the login, so all result handling happens in handleMessage. The fields phonenum,
 * finishSend and msgData carry state between steps. checkPhone must run before either request to
 * refresh phonenum, and login is refused until an SMS reply has set finishSend. A successful login
 * stores the uid and phone, sets the login state and opens MainActivity.
 */
package io.dcloud.creditquery.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.ui.widget.EditDialog;
import io.dcloud.creditquery.ui.widget.SureCancelDialog;
import io.dcloud.creditquery.utils.Check;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.DeviceUtils;
import io.dcloud.creditquery.utils.GlideUtils;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;
import io.dcloud.creditquery.utils.ToastUtil;
import io.dcloud.creditquery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录页面
 **/
public class Activity_Login extends BaseActivity {

    //注册手机号码
    @BindView(R.id.login_phonepwd)
    EditText registerPhone;
    //短信验证码
    @BindView(R.id.login_pwd)
    EditText registerMsg;
    //去登录的按钮
    @BindView(R.id.login_tologin)
    Button reg_go;
    //头像
    @BindView(R.id.login_head)
    ImageView head;

    /**
     * Opens the picture-code dialog that gates the SMS request, and is the view passed to
     * Util.countDown after a code is sent.
     */
    @BindView(R.id.getcheckmsg)
    Button checkMsg;

    /**
     * Agreement checkbox; login is refused while it is unchecked.
     */
    @BindView(R.id.login_deal2)
    CheckBox deal2;
    /**
     * Set only by checkPhone, so it holds whatever the input held at the last check, valid or not;
     * getMsg and toReg send it as uphone.
     */
    String phonenum;

    /**
     * Last parsed server reply; both request callbacks and both handler branches write it.
     */
    JSONObject jsonReg;
    String msgStr;
    String msgCode;
    //是否等待验证码完毕
    boolean finishSend;
    //表单内容

    String msgData;

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Nothing is fetched before showing, so loading is marked finished and the content view
        // shown at once, before the listeners are wired.
        isFinishLoad = true;
        showSuccessView();
        initEvents();
    }

    @Override
    protected void loadData() {
        GlideUtils.loadImage(MyApp.getContext(), R.mipmap.head, head);
    }

    /**
     * 重写退出方法
     */
    @Override
    public void onBackPressed() {

        // Confirmation dialog in place of the default back behaviour; the activity only closes
        // through the confirm button.
        final SureCancelDialog dialog = new SureCancelDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("确认要退出了吗？");
        dialog.setMessage1("马上就要成功了哦>_<");
        // Touches outside do not dismiss it, so only the two buttons can close it.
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
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity and
     * handleMessage runs there, where views and toasts can be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //获取短信验证码的结果
                case 0:
                    jsonReg = (JSONObject) msg.obj;
                    // optString turns a numeric code into text, so a reply of {"code":200} still
                    // matches "200"; a missing code yields an empty string and falls to the
                    // network-error branch.
                    msgCode = jsonReg.optString("code");
                    msgStr = jsonReg.optString("msg");

                    switch (msgCode) {
                        case "200":
                            ToastUtil.show(msgStr);
                            // Only code 200 starts the countdown on the button; 202 marks the code
                            // as sent without it.
                            Util.countDown(checkMsg, 60000, 1000, "重新获取验证码");
                            // Unlocks the login button's checks; codes 201, 203, 204 and any other
                            // code leave it unchanged.
                            finishSend = true;
                            break;
                        case "201":
                            ToastUtil.show("请检查您的号码是否正确");
                            break;
                        case "202":
                            ToastUtil.show("验证码已发送");
                            finishSend = true;
                            break;
                        case "203":
                        case "204":
                            ToastUtil.show("验证码发送失败");
                            break;
                        default:
                            ToastUtil.show("网络错误,请检查网络连接");
                            break;
                    }
                    break;
                //发送注册信息
                case 1:
                    jsonReg = (JSONObject) msg.obj;
                    msgCode = jsonReg.optString("code");
                    msgStr = jsonReg.optString("msg");

                    switch (msgCode) {
                        case "200":
                            ToastUtil.show(msgStr);
                            // The activity is started and finished before the user info is saved.
                            Intent intent = new Intent(Activity_Login.this, MainActivity.class);
                            startActivity(intent);
                            Activity_Login.this.finish();
                            try {
                                // If data or uid is absent, getJSONObject or getString throws, the
                                // catch only prints it, and neither the user info nor the login
                                // state is written.
                                SharedPreferencesUtils.setUserInfo(jsonReg.getJSONObject("data").getString("uid"), phonenum);
                                SharedPreferencesUtils.setLoginState(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "202":
                            ToastUtil.show("登录失败,您检查您的信息");
                            break;
                        case "201":
                        case "203":
                            ToastUtil.show("登录失败,您检查您的信息");
                            break;
                        default:
                            ToastUtil.show("网络错误,请检查网络连接");
                            break;
                    }
                    break;
                default:
                    ToastUtil.showError();
                    break;
            }
        }
    };

    private void getMsg() {
        // Requests an SMS code for phonenum. The result only reaches the screen when the HTTP call
        // succeeds; otherwise nothing is shown.
        Request<String> request = NoHttp.createStringRequest(Constant.SENDMSG, RequestMethod.POST);
        request.add("uphone", phonenum).add("sid", Constant.SID).add("mid", Constant.MID).add("aid", Constant.AID);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    try {
                        LogUtil.e("" + response.get());
                        // A body that is not JSON lands in the catch and shows the generic error
                        // toast.
                        jsonReg = new JSONObject(response.get());
                        Message message = new Message();
                        message.what = 0;
                        message.obj = jsonReg;
                        // handler is null after onDestroy, so a reply that arrives after the
                        // screen is gone is dropped.
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showError();
                    }
                }
            }
        });
    }

    private void toReg() {

        // Registers or logs in with the phone, the device id, brand and model, Android version and
        // the typed SMS code; the reply goes to handler as what 1.
        Request<String> request = NoHttp.createStringRequest(Constant.REGISTER, RequestMethod.POST);
        request.add("uphone", phonenum).add("markid", Util.getMyIMEI()).add("sid", Constant.SID).add("mid", Constant.MID).add("aid", Constant.AID).add("umodel", DeviceUtils.getBuildBrandModel()).add("uversion", DeviceUtils.getAndroidVersion()).add("msgnum", msgData);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    try {
                        jsonReg = new JSONObject(response.get());
                        Message message = new Message();
                        message.what = 1;
                        message.obj = jsonReg;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showError();
                    }
                }
            }
        });
    }


    private void initEvents() {
        checkMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone() == 0) {
                    // A fresh dialog is built on every tap; it only opens if checkPhone returns 0.
                    final EditDialog dialog = new EditDialog(Activity_Login.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle("输入图片验证码");
                    dialog.setsureOnclickListener(new EditDialog.onsureOnclickListener() {
                        @Override
                        public void onsureClick() {

                            if (TextUtils.isEmpty(dialog.editCode)) {
                                ToastUtil.show("请输入图片验证码");
                            } else {
                                // TextUtils.equals is an exact, case-sensitive match, so a shown
                                // code "aB3d" typed as "ab3d" is rejected and the dialog stays
                                // open.
                                if (TextUtils.equals(dialog.checkCode, dialog.editCode)) {
                                    ToastUtil.show("验证码已发送");
                                    getMsg();
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.show("验证码不正确");
                                }
                            }
                        }
                    });
                    dialog.setcancelOnclickListener(new EditDialog.oncancelOnclickListener() {
                        @Override
                        public void oncancelClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });


        reg_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read before validation so toReg sends exactly what was checked here.
                msgData = registerMsg.getText().toString();
                LogUtil.e(msgData + "===" + msgCode);
                if (checkPhone() == 0) {
                    if (!finishSend) {
                        ToastUtil.show("请先获取短信验证码");
                    } else if (TextUtils.isEmpty(msgData)) {
                        ToastUtil.show("请输入短信验证码");
                    } else if (msgData.length() != 4) {
                        ToastUtil.show("验证码错误");
                    } else if (!deal2.isChecked()) {
                        ToastUtil.show("请阅读并勾选同意《服务条款与免责声明》后继续");
                    } else {
                        toReg();
                    }

                }
            }
        });

        registerPhone.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only recolours the button as a hint; the click handler still calls checkPhone on
                // its own.
                if (temp.length() == 11 && checkPhone() == 0) {
                    checkMsg.setTextColor(getResources().getColor(R.color.btn_blue));
                } else {
                    checkMsg.setTextColor(getResources().getColor(R.color.font_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Returns 0 for a valid number, 1 for empty input, 2 for a bad format, and shows a toast for
     * both failures. "1380013800" has 10 characters, so it fails the length test and returns 2. It
     * also refreshes phonenum as a side effect.
     */
    private int checkPhone() {
        //验证手机号码
        int phoneCode;
        phonenum = registerPhone.getText().toString();
        LogUtil.e("" + phonenum);
        if (TextUtils.isEmpty(phonenum)) {
            ToastUtil.show("请输入手机号码");
            phoneCode = 1;
        } else if (phonenum.length() == 11 && Check.isChinaPhoneLegal(phonenum)) {
            phoneCode = 0;
        } else {
            ToastUtil.show("手机号码格式不正确");
            phoneCode = 2;
        }
        return phoneCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops all pending messages, and nulling the field makes late network callbacks skip
            // sendMessage.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
