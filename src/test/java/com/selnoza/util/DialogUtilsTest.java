/*
 * Shows DialogUtils' alert dialogs on a bare Activity and drives their buttons through
 * Robolectric. click takes the latest AlertDialog, presses one button, runs pending main-looper
 * work and checks that the dialog has closed. clicks records the which value that each listener
 * call receives. tYDialog's negative button must close the dialog without calling the listener,
 * while the positive button calls it. showEnsure must ignore back and close only through its
 * positive button.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.selnoza.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogUtilsTest extends ShopTestBase {
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records the DialogInterface button code, e.g. BUTTON_POSITIVE, for every call.
     */
    private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling the main looper lets queued dismiss work run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void tYDialogButtonsDismissAndOnlyYesCallsTheListener() {
        DialogUtils.tYDialog(activity, "确定删除我吗？", "确定", "取消", listener);
        assertEquals("确定删除我吗？", shadowOf(click(DialogInterface.BUTTON_NEGATIVE)).getMessage());
        assertTrue(clicks.isEmpty());
        DialogUtils.tYDialog(activity, "是否离开阿里夺宝", "退出", "继续夺宝", listener);
        // The positive button carries the first of the two button texts, "退出".
        assertEquals("退出", click(DialogInterface.BUTTON_POSITIVE).getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
    }

    @Test
    public void showEnsureClosesOnlyThroughItsButton() {
        DialogUtils.showEnsure(activity, "您的账号被冻结，请联系管理员", listener);
        // Back is pressed and the looper idled. click then asserts that the dialog is still
        // showing, so back did not close it.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
    }
}
