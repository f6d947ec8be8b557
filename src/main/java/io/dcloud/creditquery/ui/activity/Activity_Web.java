/*
 * Shows one web page in an AgentWeb view whose URL comes from the launching Intent's extras, and
 * picks the page title and back behaviour from which extra is set. afterCreate reads the extras,
 * starts a cache-only request for the loan list and builds the web view. The loan list arrives
 * later through a main-thread Handler and decides what pressing back does. Back presses pass
 * through onKeyDown and onBackPressed, which may show a dialog that relaunches this activity with
 * the next loan or opens the report screen. Pages at one address get a button that captures the
 * page to an image after a storage permission check.
 */
package io.dcloud.creditquery.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DownLoadResultListener;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebDefaultSettingsManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.base.BaseActivity;
import io.dcloud.creditquery.entity.Loan;
import io.dcloud.creditquery.ui.widget.SureCancelDialog;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.DeviceUtils;
import io.dcloud.creditquery.utils.FileProvider7;
import io.dcloud.creditquery.utils.LogUtil;
import io.dcloud.creditquery.utils.PermissionsChecker;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;
import io.dcloud.creditquery.utils.ToastUtil;
import io.dcloud.creditquery.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * activity   web
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class Activity_Web extends BaseActivity {

    /**
     * Activity_Web_ViewBinding assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.web_screen)
    ImageView web_screen;
    @BindView(R.id.web_layout)
    RelativeLayout webLayout;
    @BindView(R.id.web_share)
    Button btn_share;
    /**
     * One field per accepted Intent extra. getUrl copies the URL-carrying ones into Url, and only
     * the last non-empty one in its check order is kept.
     */
    String pushUrl;
    String orderUrl;
    String queryUrl;
    String loanUrl;
    String dealUrl;
    String articleUrl;
    String exposureUrl;
    String linkUrl;
    String Url;
    String myTitle;
    String pid;
    Bundle bundle;
    /**
     * Holds the latest capture made by the share button and is overwritten on every click.
     */
    Bitmap bitmap;
    PermissionsChecker mPermissionsChecker;
    //首页贷款传递的标识
    int argState = 0;
    Loan loan;
    /**
     * Starts empty, so onBackPressed skips the next-loan dialog until handler has delivered the
     * cached loan list.
     */
    List<Loan.DataBean> loanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On Lollipop and later, WebViews then draw the whole document rather than only the
        // visible area. This takes effect only when called before any WebView exists, so it must
        // come before getUrl builds one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // Extras must be read before getUrl, which reads bundle. bundle is null when the Intent
        // has no extras, and every URL field then stays null.
        bundle = getIntent().getExtras();
        // Starts before the page loads. The result arrives asynchronously, so loanList may still
        // be empty if back is pressed early.
        getLoanAll();
        getUrl();
        // Created after the web view is built, but it is only used when the share button is
        // clicked, after a page has finished loading.
        mPermissionsChecker = new PermissionsChecker(this);
        showSuccessView();
        isFinishLoad = true;


    }

    @Override
    protected void loadData() {

    }

    /**
     * Created in initWeb. onKeyDown and the share handlers reach the underlying WebView through
     * its web creator, so they assume initWeb has already run.
     */
    AgentWeb mAgentWeb;

    /**
     * 获取传递过来的url  并判断类型
     */

    private void getUrl() {
        if (bundle != null) {
            pushUrl = bundle.getString("pushUrl");
            orderUrl = bundle.getString("orderUrl");
            queryUrl = bundle.getString("queryUrl");
            loanUrl = bundle.getString("loanUrl");
            dealUrl = bundle.getString("dealUrl");
            articleUrl = bundle.getString("articleUrl");
            exposureUrl = bundle.getString("exposureUrl");
            linkUrl = bundle.getString("linkUrl");
            myTitle = bundle.getString("myTitle");
            pid = bundle.getString("pid");
            argState = bundle.getInt("argState"); //首页标识
        }
        // The title from the extras is the default. Each URL branch below may replace it with a
        // fixed title, except queryUrl, which keeps myTitle.
        title = myTitle;
        // The checks run in sequence with no else, so when several extras are set the later one
        // wins. For example, orderUrl and pushUrl together load pushUrl with the push title and
        // back handler. If no extra is set, Url stays null.
        if (!TextUtils.isEmpty(orderUrl)) {
            Url = orderUrl;
            title = "查询记录";
            setBackBlack();
            setBackBtn();
        }
        if (!TextUtils.isEmpty(queryUrl)) {
            Url = queryUrl;
            title = myTitle;
            setBackBlack();
            // Unlike the setBackBtn branches, the toolbar back here goes through onBackPressed, so
            // the report-suggestion dialog can appear.
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });
        }
        if (!TextUtils.isEmpty(loanUrl)) {
            Url = loanUrl;
            title = "贷款详情";
            setBackBlack();
            // Goes through onBackPressed so that leaving a loan page can offer the next-loan
            // dialog.
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }
        if (!TextUtils.isEmpty(dealUrl)) {
            Url = dealUrl;
            title = "服务协议";
            setBackBlack();
            setBackBtn();
        }
        if (!TextUtils.isEmpty(articleUrl)) {
            Url = articleUrl;
            title = "资讯详情";
            setBackBlack();
            setBackBtn();
        }
        if (!TextUtils.isEmpty(exposureUrl)) {
            Url = exposureUrl;
            title = "曝光详情";
            setBackBlack();
            setBackBtn();
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            Url = linkUrl;
            title = "活动详情";
            setBackBlack();
            setBackBtn();
        }

        // Pushed pages also send toolbar back through onBackPressed. For them it just finishes,
        // unless loanUrl or queryUrl was also set.
        if (!TextUtils.isEmpty(pushUrl)) {
            Url = pushUrl;
            title = "活动详情";
            setBackBlack();
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Called last so that Url and argState are settled before the page is requested.
        initWeb();

    }

    /**
     * 初始化web
     */

    private void initWeb() {
        // Example: Url "a/b" with argState 1 and stored uid "42" becomes "a/b?uid=42". The text is
        // appended as is.
        if (1 == argState) {
            String uid = SharedPreferencesUtils.getUserInfo();
            Url = Url + "?uid=" + uid;

        }
        // Places the WebView inside webLayout at child index 1, filling it. It uses the default
        // progress bar and settings and loads Url at once through go.
        mAgentWeb = AgentWeb.with(Activity_Web.this)//传入Activity or Fragment
                .setAgentWebParent(webLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT), 1)
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setAgentWebSettings(WebDefaultSettingsManager.getInstance())
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Only pages whose URL contains this address get the save button. The
                        // check runs again on every finished load, so the listener is reattached
                        // each time, and this code never hides the button again.
                        if (url.contains("http://zx.loanhub.example/Information")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                btn_share.setVisibility(View.VISIBLE);
                                btn_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The capture happens on click, not on load, so the image
                                        // shows the page as it is rendered at that moment.
                                        WebView webView = mAgentWeb.getWebCreator().get();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            bitmap = DeviceUtils.captureWebViewLollipop(webView);
                                        } else {
                                            bitmap = DeviceUtils.captureWebViewKitKat(webView);
                                        }
                                        // Without both storage permissions, PermissionsActivity is
                                        // opened and nothing is saved on this click. The user must
                                        // tap again after granting.
                                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                            startPermissionsActivity();
                                        } else {
                                            try {
                                                // If saveToLocal throws, the failure is shown as a
                                                // toast rather than ending the activity.
                                                ViewUtil.saveToLocal(Activity_Web.this, bitmap, "myReport");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtil.show("保存失败");
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Below Lollipop the base class's share button is used instead of
                                // btn_share, with the same capture-and-save steps.
                                setShareBtn(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        WebView webView = mAgentWeb.getWebCreator().get();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            bitmap = DeviceUtils.captureWebViewLollipop(webView);
                                        } else {
                                            bitmap = DeviceUtils.captureWebViewKitKat(webView);
                                        }
                                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                            startPermissionsActivity();
                                        } else {
                                            try {
                                                ViewUtil.saveToLocal(Activity_Web.this, bitmap, "myReport");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtil.show("保存失败");
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    }
                })//传入WebViewClient
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .addDownLoadResultListener(downLoadResultListener)
                .openParallelDownload()
                .setNotifyIcon(R.mipmap.icon_zx)//下载提示
                .setMainFrameErrorView(R.layout.common_errorview, -1)
                .createAgentWeb()
                .ready()
                .go(Url);
        // Logs the final URL, including any appended uid.
        LogUtil.e("" + Url);

    }

    /**
     * 权限拦截
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        // Returning false lets AgentWeb go ahead. Only download and camera actions pass, and every
        // other action is blocked.
        @Override
        public boolean intercept(String url, String[] permissions, String action) {//false 代表不拦截 true 则拦截，
            if (action.equals("download") || action.equals("camera")) {
                return false;
            }
            return true;
        }
    };

    /**
     * apk下载监听
     */

    private DownLoadResultListener downLoadResultListener = new DownLoadResultListener() {

        // Every finished download is handed to installApk as a package file, whatever its actual
        // type.
        @Override
        public void success(String path) {
            installApk(path);
        }

        // Failures are only logged, and the user sees no message from here.
        @Override
        public void error(String path, String url, String exception, Throwable extra) {
            LogUtil.e(path + "===" + url + "===" + exception + "===" + extra);
        }
    };
    /**
     * apk安装
     *
     * @param path
     */
    public void installApk(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Attaches the downloaded file to the VIEW intent with the APK MIME type through the
        // FileProvider7 helper.
        FileProvider7.setIntentDataAndType(this, intent,
                "application/vnd.android.package-archive", file, true);
        startActivity(intent);
    }


    /**
     * 获取所有的数据
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread, where handler was created. It receives the parsed Loan from
        // getLoanAll and replaces loanList with its data as a whole.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loan = (Loan) msg.obj;
            loanList = loan.getData();
        }
    };
    private void getLoanAll() {
        // A POST with ONLY_READ_CACHE is answered from the cache only. The list is therefore
        // available only if an earlier request stored a response.
        Request<String> request = NoHttp.createStringRequest(Constant.LOAN, RequestMethod.POST);
        request.setCacheMode(CacheMode.ONLY_READ_CACHE);
        AsyncRequestExecutor.INSTANCE.execute(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    loan = gson.fromJson(response.get(), Loan.class);
                    // The result goes through handler instead of being assigned here, so the
                    // fields change on handler's thread, the main thread.
                    Message message = new Message();
                    message.obj = loan;
                    // handler is set to null in onDestroy, so a response that arrives after the
                    // activity is destroyed is dropped.
                    if (handler != null)
                        handler.sendMessage(message);

                }

            }
        });
    }
    //用于延迟返回键
    long mExitTime;
     /**
      * Set by the first quick double back press, which only shows a hint. It is never reset, so
      * each later quick double press leaves through onBackPressed. mExitTime above holds the time
      * of the last WebView goBack.
      */
     boolean backClick;

    @Override
    public void onBackPressed() { //贷款ID的判断
        // The next-loan dialog is offered only on loan pages once the loan list has arrived. An
        // empty list falls through to the queryUrl check.
        if (!TextUtils.isEmpty(loanUrl) && !loanList.isEmpty()) {
            showBackView();

        } else if (!TextUtils.isEmpty(queryUrl)) {
            // msg stays empty and the intent carries no extras when myTitle matches neither report
            // title.
            String msg = "";
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, Activity_Report.class);
            // Each report title points to the other. The annual-summary page suggests the
            // blacklist query as type 1, and the blacklist page suggests the annual summary as
            // type 2.
            switch (myTitle) {

                case "年度总结":
                    msg = "申请完人品报告查询的用户还申请了黑名单查询";
                    bundle.putInt("type", 1);
                    bundle.putString("myTitle", "黑名单查询");
                    intent.putExtras(bundle);
                    break;
                case "黑名单查询":
                    msg = "申请完黑名单查询的用户还申请年度总结查询";
                    bundle.putInt("type", 2);
                    bundle.putString("myTitle", "年度总结");
                    intent.putExtras(bundle);
                    break;

            }

            SureCancelDialog dialog = new SureCancelDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setsureOnclickListener("确认", new SureCancelDialog.onsureOnclickListener() {
                @Override
                public void onsureClick() {

                    dialog.dismiss();
                    // Confirming opens the suggested report and closes this page. Cancelling only
                    // closes the dialog and stays on the page.
                    startActivity(intent);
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

        } else {
            // Any other page just closes, without stepping back through the WebView history.
            LogUtil.e("else===");
            finish();

        }
    }

    /**
     * Offers to open the loan that follows the current pid in loanList, wrapping round to the
     * start of the list.
     */
    private void showBackView() {
        Set<String> pidList = SharedPreferencesUtils.getLoanpid();
        int listSize = loanList.size();
        int position = 0;
        for (int i = 0; i < listSize; i++) {
            // pid is compared as text against each item's pid, and the loop stops at the first
            // match.
            if (!TextUtils.equals("" + loanList.get(i).getPid(), pid)) {
                LogUtil.e(loanList.get(i).getPid() + "===" + pid + "===" + position);
            } else if (TextUtils.equals("" + loanList.get(i).getPid(), pid)) {
                position = i;
                break;
            } else {
                position = i;
                break;
            }
        }
        // Example: with 3 loans, a match at index 2 wraps to 0 and a match at index 0 gives 1.
        // With no match, position stays 0 and becomes 1, or stays 0 when the list holds a single
        // loan.
        if (position == loanList.size() - 1) {
            position = 0;
        } else {
            position = position + 1;
        }

        SureCancelDialog dialog = new SureCancelDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage(Html.fromHtml("申请5款以上成功率<font color ='#FF6B00'><big>99.9%</big> </font>"));
        dialog.setMessage1(Html.fromHtml("<font color = '#3493F4'>马上申请多一款,提高成功率</font>"));
        dialog.setCanceledOnTouchOutside(false);
        // Copied into an effectively final local so that the listener can read it.
        int finalPosition = position;
        // The cancel-side button opens the next loan. A new Activity_Web receives that loan's href
        // as loanUrl, its split value as argState and its pid, so the user can keep moving from
        // loan to loan.
        dialog.setcancelOnclickListener("点击拿钱", new SureCancelDialog.oncancelOnclickListener() {
            @Override
            public void oncancelClick() {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();


                intent.setClass(Activity_Web.this, Activity_Web.class);
                bundle.putString("loanUrl", loanList.get(finalPosition).getPlist().getHref());
                bundle.putInt("argState", loanList.get(finalPosition).getPlist().getSplit());
                bundle.putString("pid", String.valueOf(loanList.get(finalPosition).getPid()));
                intent.putExtras(bundle);
                // finish runs before startActivity so this page leaves the back stack, while the
                // new page still starts.
                finish();
                startActivity(intent);
                dialog.dismiss();

            }
        });
        // The sure-side button gives up and closes the page.
        dialog.setsureOnclickListener("放弃", new SureCancelDialog.onsureOnclickListener() {
            @Override
            public void onsureClick() {
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and every other key keeps its default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // Assumes initWeb has already built the WebView.
        WebView webView = mAgentWeb.getWebCreator().get();
        if (webView.canGoBack()) {
            // Example: a back press 300 ms after the last goBack counts as quick. The first such
            // press only shows a hint, and later ones leave through onBackPressed. A press more
            // than 500 ms later goes one page back in the history and restarts the timer.
            if (System.currentTimeMillis() - mExitTime <= 500) {
                //500毫秒内再次按返回键：第一次只提示，之后直接走onBackPressed()退出
                if (!backClick) {
                    backClick = true;
                    Toast.makeText(getApplicationContext(), "双击可快速退出", Toast.LENGTH_LONG).show();
                } else {
                    onBackPressed();
                }
            } else {
                webView.goBack();
                mExitTime = System.currentTimeMillis();
            }

        } else {
            // With no history left, back behaves like the activity back button, including its
            // dialogs.
            onBackPressed();
        }


        return false;
    }

    @Override
    protected void onDestroy() {
        // Clearing handler drops any queued loan message. The null also makes getLoanAll's
        // callback skip sending once the activity is gone.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }


    }


    /**
     * 权限
     */

    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{// 请求权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * 请求所需权限
     */
    private void startPermissionsActivity() {
        // Opens PermissionsActivity for both storage permissions. Its answer comes back to
        // onActivityResult under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denial is only logged and the save is not retried, so the user has to tap the button
        // again.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            LogUtil.e(requestCode + "===" + resultCode + "===" + data);

        }
    }
}
