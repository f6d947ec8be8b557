/*
 * Drives Activity_Login under Robolectric through the registration flow: the phone check, the
 * picture-code dialog, the SMS code with its count-down button, the terms checkbox and the back
 * confirmation. Each test starts from login state 0 and a newly set-up activity. The helpers click
 * a view, drain the main looper and read the latest toast, so each assertion reads the message one
 * step produced. An SMS request enters the code from CaptchaUtil.build() into the dialog and waits
 * until the send button is disabled. The code that server.lastSmsCode returns for the phone is
 * then typed to register.
 */
package io.dcloud.creditquery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import io.dcloud.creditquery.AppTestBase;
import io.dcloud.creditquery.MainActivity;
import io.dcloud.creditquery.MyApp;
import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.widget.EditDialog;
import io.dcloud.creditquery.utils.CaptchaUtil;
import io.dcloud.creditquery.utils.Constant;
import io.dcloud.creditquery.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: phone check, picture code, SMS code with count-down, register; back asks. */
public class Activity_LoginTest extends AppTestBase {
    private Activity_Login login;

    @Before
    public void open() {
        // Login state is reset to 0 before the activity is built, so every test starts logged out;
        // the registration test later expects it to become 1.
        SharedPreferencesUtils.setLoginState(0);
        login = Robolectric.buildActivity(Activity_Login.class).setup().get();
    }

    /**
     * Idling the main looper runs whatever the click posted before the latest toast is read. If
     * the click shows no toast, the result is whatever toast came before, so callers compare it
     * with the message expected from this step.
     */
    private String click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Types the code into the dialog's edit field and presses its confirm button; unlike click, it
     * does not idle the looper.
     */
    private String dialogSure(Dialog dialog, String code) {
        ((TextView) dialog.findViewById(R.id.dialoget_edit)).setText(code);
        dialog.findViewById(R.id.dialoget_sure).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A full SMS request: a valid phone, the send button, then the picture code taken from
     * CaptchaUtil.build().getCode(). The callable passed to waitUntil turns true once checkMsg is
     * disabled, which the tests take as the start of the count-down.
     */
    private void requestSms(String phone) throws Exception {
        login.registerPhone.setText(phone);
        click(R.id.getcheckmsg);
        dialogSure(ShadowDialog.getLatestDialog(), CaptchaUtil.build().getCode());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !login.checkMsg.isEnabled();
            }
        });
    }

    /**
     * Types the SMS code and taps the register button, returning the toast that follows.
     */
    private String register(String code) {
        login.registerMsg.setText(code);
        return click(R.id.login_tologin);
    }

    @Test
    public void smsCodeRegistersAndOpensMain() throws Exception {
        requestSms("15900004401");
        // Right after sending, the button reads 60s. Idling 61 seconds of main-looper time runs
        // the whole count-down, after which the label resets and the button is enabled again.
        assertEquals("60s", login.checkMsg.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", login.checkMsg.getText().toString());
        assertTrue(login.checkMsg.isEnabled());
        // The terms box has to be checked before registering; otherwise the terms toast appears,
        // as registerChecksEachInput shows.
        login.deal2.setChecked(true);
        register(server.lastSmsCode("15900004401"));
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences sp = MyApp.getContext().getSharedPreferences(Constant.SPNAME, 0);
        // A successful registration leaves a numeric uid, the phone and login state 1 in the
        // shared preferences.
        assertTrue(sp.getString("uid", "").matches("\\d+"));
        assertEquals("15900004401", sp.getString("phone", ""));
        assertEquals(1, SharedPreferencesUtils.LoginState());
        // With login state 1, a new splash screen goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), waitForStart(Robolectric.buildActivity(Activity_Splash.class)
                .setup().get()).getComponent().getClassName());
    }

    @Test
    public void phoneAndPictureCodeChecks() {
        // An empty phone and then a five-digit phone are both refused by toast, and no
        // picture-code dialog opens.
        assertEquals("请输入手机号码", click(R.id.getcheckmsg));
        login.registerPhone.setText("12345");
        assertEquals("手机号码格式不正确", click(R.id.getcheckmsg));
        assertNull(ShadowDialog.getLatestDialog());
        login.registerPhone.setText("15900004403");
        click(R.id.getcheckmsg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditDialog);
        assertEquals("请输入图片验证码", dialogSure(dialog, ""));
        String code = CaptchaUtil.build().getCode();
        // Picks a code certain to be wrong: 1111 if the real code is 0000, else 0000. The dialog
        // stays open and no SMS code is recorded for the phone.
        assertEquals("验证码不正确", dialogSure(dialog, code.equals("0000") ? "1111" : "0000"));
        assertTrue(dialog.isShowing());
        assertNull(server.lastSmsCode("15900004403"));
    }

    @Test
    public void registerChecksEachInput() throws Exception {
        login.registerPhone.setText("15900004402");
        // Registering before any SMS request is refused, even with a code typed.
        assertEquals("请先获取短信验证码", register("1234"));
        requestSms("15900004402");
        // The checks run in order: an empty code, then a three-character code, then the terms box.
        assertEquals("请输入短信验证码", register(""));
        assertEquals("验证码错误", register("123"));
        // Same choice of a wrong four-digit code as in the picture-code test, so it passes the
        // length check but not the comparison.
        String wrong = server.lastSmsCode("15900004402").equals("0000") ? "1111" : "0000";
        assertEquals("请阅读并勾选同意《服务条款与免责声明》后继续", register(wrong));
        login.deal2.setChecked(true);
        // With the box checked, the wrong code passes the local checks and ends in the
        // login-failure toast: the activity stays, nothing starts and login state stays 0.
        register(wrong);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录失败,您检查您的信息".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, SharedPreferencesUtils.LoginState());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The first back press shows the confirm dialog, and cancel keeps the activity. A second
        // back press followed by confirm finishes it.
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认要退出了吗？"));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing() || login.isFinishing());
        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertTrue(login.isFinishing());
    }
}
