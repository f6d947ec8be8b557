/*
 * Collects a name, ID card number and phone number for one of two report types, checks them, and
 * posts them to a query endpoint whose JSON reply supplies a URL to open in Activity_Web.
 * afterCreate reads "myTitle" and "type" from the launching intent and pre-fills the fields from
 * shared preferences under keys picked by type. loadData uses the same type to pick the banner
 * image, and sets up the agreement link. A tap on the query button runs checkInput, then checks
 * the agreement box, saves the inputs and calls goQuery. The network callback passes the parsed
 * QueryUrl to the handler, which opens the web page and finishes this screen.
 */
package io.dcloud.creditquery.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.entity.QueryUrl;
import io.dcloud.creditquery.ui.widget.SureCancelDialog;
import io.dcloud.creditquery.utils.Check;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.GlideApp;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;
import io.dcloud.creditquery.utils.ToastUtil;

public class Activity_Report extends BaseActivity {
  @BindView(R.id.report_ev_name)
  EditText name;
  @BindView(R.id.report_ev_idcard)
  EditText idcard;
  @BindView(R.id.report_ev_phone)
  EditText phone;
  @BindView(R.id.report_goquery)
  Button goquery;
  @BindView(R.id.report_deal)
  CheckBox dealCb;
  @BindView(R.id.report_showimg)
  ImageView showImg;
  @BindView(R.id.report_dealtv)
  TextView dealtv;

  /**
   * Extras of the launching intent; afterCreate dereferences them, so this screen must be started
   * with extras carrying "myTitle" and "type".
   */
  Bundle bundle;

  /**
   * Start out as the saved values, then checkInput overwrites them from the text fields, so
   * goQuery sends what was on screen at the moment of the tap.
   */
  String nameInput;
  String idcardInput;
  String phoneInput;


  /**
   * Written by the network callback in goQuery and read back by the handler through the message
   * object.
   */
  QueryUrl queryUrl;
  /**
   * A value of 1 selects the "...1report" preference keys, setReport1 and report_show_1; any other
   * value selects the second set.
   */
  int type;

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        queryUrl = (QueryUrl) msg.obj;
        // response could not be parsed, or the server refused the query and sent no url
        if (queryUrl == null || queryUrl.getData() == null) {
          ToastUtil.showError();
          return;
        }
        // Hands the returned URL and this screen's title to Activity_Web, then finishes so that
        // going back from the web page skips this form.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(Activity_Report.this, Activity_Web.class);
        bundle.putString("queryUrl", queryUrl.getData().getUrl());
        bundle.putString("myTitle", title);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
      }
    }

  };


  @Override
  protected int getLayoutId() {
    return R.layout.activity_report_logout;
  }

  @Override
  protected void afterCreate(Bundle savedInstanceState) {
    bundle = getIntent().getExtras();
    title = bundle.getString("myTitle");
    type = bundle.getInt("type");
    setBackBlack();
    setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    showSuccessView();
    isFinishLoad = true;
    SharedPreferences prefs = MyApp.getContext().getSharedPreferences(Constant.SPNAME,
        Context.MODE_PRIVATE);
    // For example, type 1 fills the form from "name1report", "idcard1report" and "phone1report",
    // with empty text where nothing has been saved yet.
    if (type == 1) {
      nameInput = prefs.getString("name1report", "");
      idcardInput = prefs.getString("idcard1report", "");
      phoneInput = prefs.getString("phone1report", "");
      name.setText(nameInput);
      idcard.setText(idcardInput);
      phone.setText(phoneInput);
    } else {
      nameInput = prefs.getString("name2report", "");
      idcardInput = prefs.getString("idcard2report", "");
      phoneInput = prefs.getString("phone2report", "");
      name.setText(nameInput);
      idcard.setText(idcardInput);
      phone.setText(phoneInput);
    }

  }

  @Override
  protected void loadData() {
    dealtv.setText(Html.fromHtml("同意<font color='#4092E0'>《服务条款与免责声明》</font>"));
    if (type == 1) {
      GlideApp.with(MyApp.getContext()).load(R.mipmap.report_show_1).into(showImg);
    } else {
      GlideApp.with(MyApp.getContext()).load(R.mipmap.report_show_2).into(showImg);
    }
    // The agreement link also opens Activity_Web, but with the key "dealUrl" instead of
    // "queryUrl", and this screen stays open underneath.
    dealtv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Activity_Report.this, Activity_Web.class);
        Bundle bundle = new Bundle();
        bundle.putString("dealUrl", "https://agreement.example/loanuser.php?c=Register&a=agreement");
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

  }


  @OnClick({R.id.report_goquery })
  public void onViewClicked(View view) {
    switch (view.getId()) {
    case R.id.report_goquery:
      // Code 0 means all fields are valid, 1 to 3 are format errors and 4 to 6 are empty fields;
      // an unchecked agreement box stops case 0 before anything is saved or sent.
      switch (checkInput()) {
      case 0:
        if(!dealCb.isChecked()){
          ToastUtil.show("请阅读并勾选同意《服务条款与免责声明》后继续");
          break;
        }
        String uid = SharedPreferencesUtils.getUserInfo();



        // Saves the inputs before the request is sent, so the form is pre-filled on the next visit
        // even if the query fails.
        if (type == 1) {
          SharedPreferencesUtils.setReport1(nameInput, idcardInput, phoneInput);
        } else {
          SharedPreferencesUtils.setReport2(nameInput, idcardInput, phoneInput);
        }
        goQuery(uid, phoneInput, idcardInput, nameInput, type, 9);
        break;
      case 1:
        ToastUtil.show("请输入正确的中文姓名");
        break;
      case 2:
        ToastUtil.show("请输入正确的身份证号码");
        break;
      case 3:
        ToastUtil.show("请输入正确的手机号码");
        break;
      case 4:
        ToastUtil.show("姓名不能为空");
        break;
      case 5:
        ToastUtil.show("身份证号码不能为空");
        break;
      case 6:
        ToastUtil.show("手机号码不能为空");
      }
      break;
      default:
        break;
    }
  }

  /**
   * Checks name, ID card and phone in that order, testing each for empty before its format, and
   * returns the first failure; an empty name with a bad phone gives 4. A 10-digit phone returns 3
   * without calling isChinaPhoneLegal.
   */
  private int checkInput() {
    nameInput = name.getText().toString();
    idcardInput = idcard.getText().toString();
    phoneInput = phone.getText().toString();
    if(TextUtils.isEmpty(nameInput)){
      return 4;
    }else if(!Check.checkChinese(nameInput)){
      return 1;
    }else if(TextUtils.isEmpty(idcardInput)){
      return 5;
    }else if(!Check.isChinaIDCard(idcardInput)){
      return 2;
    } else if (TextUtils.isEmpty(phoneInput)) {
      return 6;
    }else if(phoneInput.length() != 11){
      return 3;
    } else if (Check.isChinaPhoneLegal(phoneInput)) {
      return 0;
    } else {
      return 3;
    }
  }


  /**
   * Posts the form fields to Constant.QUERY asynchronously under what 0. A parse error is only
   * logged and leaves queryUrl as it was, and a response that is not successful posts no message
   * at all.
   */
  private void goQuery(String uid, String uphone, String ucard, String uname, int type, int agree) {
    Request<String> request = NoHttp.createStringRequest(Constant.QUERY, RequestMethod.POST);
    request.add("uid", uid).add("uphone", uphone).add("ucard", ucard).add("uname", uname)
        .add("type", type).add("agree", agree);

    AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
      @Override
      public void onSucceed(int what, Response<String> response) {
        super.onSucceed(what, response);
        if (response.isSucceed()) {
          Gson gson = new Gson();
          Message message = new Message();
          try {
            queryUrl = gson.fromJson(response.get(), QueryUrl.class);

          } catch (Exception e) {
            LogUtil.e(e.getMessage() + "===" + e.getCause());
          }
          message.what = 0;
          message.obj = queryUrl;
          // handler is null after onDestroy, so a reply that arrives late is dropped here.
          if (handler != null) {
            handler.sendMessage(message);
          }
        }
      }
    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

  }

  @Override
  public void onBackPressed() {
    final SureCancelDialog dialog = new SureCancelDialog(this);
    dialog.setTitle("提示");
    dialog.setMessage("确认要退出本次查询了吗？");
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Clears queued messages so a reply already posted cannot open Activity_Web after the screen
      // is gone.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

}
