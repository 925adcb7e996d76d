/*
 * Checks the anti-addiction and login handling driven through YSDKCallback. Instructions open
 * dialogs, failed login results show toasts and log out, and closing the real-name window or
 * confirming the prompt logs in again. The helpers build an instruction from a ret and a type,
 * count the reportAntiAddictExecute lines, and feed a login result with a given flag.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.pelmevia.sdk.ad.tentent.YSDKCallback;
import com.pelmevia.sdk.ad.tentent.YSDKDeAddicited;
import com.pelmevia.sdk.example.ExampleActivity;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class YsdkTest extends SdkTestBase {
    /**
     * One callback serves all of a class's tests; the shared state it affects,
     * YSDKDeAddicited.mAntiAddictExecuteState, is reset before each test.
     */
    private final YSDKCallback callback = new YSDKCallback();

    private static AntiAddictRet instruction(int ret, int type) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        // Every instruction uses the same rule family. The title carries the type, for example
        // title2 for type 2, so dialogs can be told apart.
        instruction.ruleFamily = "xg_work_tip";
        instruction.title = "title" + type;
        return instruction;
    }

    private int reports() {
        int n = 0;
        for (String log : logs("YSDKApi")) if (log.startsWith("reportAntiAddictExecute")) n++;
        return n;
    }

    private void login(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        callback.OnLoginNotify(ret);
    }

    @Test
    public void tipBlocksOtherInstructionsUntilAcknowledgedThenExitShows() {
        start();
        callback.onTimeLimitNotify(instruction(0, 1));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("title1", shadowOf(tip).getTitle());
        // While the tip is open, a second instruction neither replaces the dialog nor adds a
        // report, so reports stays at 1.
        callback.onLoginLimitNotify(instruction(0, 2));
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, reports());
        // Confirming the tip clears the executing flag, which lets the next instruction be
        // handled.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(YSDKDeAddicited.mAntiAddictExecuteState);
        callback.onLoginLimitNotify(instruction(0, 2));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Its 知道了 ends the process, so it is not pressed.
        assertNotSame(tip, exit);
        assertEquals("title2", shadowOf(exit).getTitle());
        // A type-2 instruction gives a dialog that back and outside touches cannot dismiss, and
        // handling it makes the second report.
        assertFalse(shadowOf(exit).isCancelable());
        assertEquals(2, reports());
    }

    @Test
    public void instructionWithNonZeroRetIsIgnored() {
        start();
        // With a nonzero ret no dialog is shown at all.
        callback.onTimeLimitNotify(instruction(1, 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedLoginsToastAndLogOut() {
        start();
        // Each of the flags 3101, 3103 and 3105 shows its own toast. 3000 and 42 show none, yet
        // four of the five logins log out.
        login(3101);
        assertEquals("您的账号没有进行实名认证，请实名认证后重试", ShadowToast.getTextOfLatestToast());
        login(3103);
        assertEquals("您的账号没有进行实名认证，请完成实名认证后重试", ShadowToast.getTextOfLatestToast());
        login(3105);
        assertEquals("您已退出登录，请重新登录", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        login(3000);
        login(42);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(4, Collections.frequency(logs("YSDKApi"), "logout"));
    }

    @Test
    public void closingTheRealNameWindowLogsInAgain() {
        start();
        int toasts = ShadowToast.shownToastCount();
        // Closing the window leads to exactly one more toast, the same login message shown at
        // start.
        callback.onWindowClose();
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNamePromptCannotBeCancelledAndRegisterLogsInAgain() {
        ExampleActivity activity = start();
        // The prompt is not cancelable. Its positive button logs in again as Guest and adds one
        // toast.
        YSDKDeAddicited.showWindows(activity);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals("退出游戏", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        int toasts = ShadowToast.shownToastCount();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(logs("YSDKApi").contains("login: Guest"));
    }
}
