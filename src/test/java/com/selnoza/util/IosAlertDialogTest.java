/*
 * Opens DialogUtil's iOS-style dialogs on a bare Activity and finds their widgets by walking the
 * latest dialog's view tree. shown updates dialog and returns the visible views of one type in
 * layout order, and labels joins button texts with spaces. The listener records each yes or no
 * call together with whether the dialog was still showing. The tests require that a button closes
 * its dialog before the listener runs, that the prompt passes on the edited text, and that a plain
 * alert calls no listener.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IosAlertDialogTest extends ShopTestBase {
    private final List<String> calls = new ArrayList<>();
    private Dialog dialog;
    /**
     * dialog is read when a callback fires, so it must already point at the dialog whose button
     * was pressed; shown sets it.
     */
    private final DialogUtil.DialogSelectListener listener = new DialogUtil.DialogSelectListener() {
        public void yes(String value) { calls.add("yes " + value + " showing " + dialog.isShowing()); }
        public void no() { calls.add("no showing " + dialog.isShowing()); }
    };

    /** The visible views of the given type in the latest dialog, in layout order. */
    private <V extends View> List<V> shown(Class<V> type) {
        // Updating the field the listener reads means each call to shown retargets it at the
        // newest dialog.
        dialog = ShadowDialog.getLatestDialog();
        List<V> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, views);
        return views;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        // Views that are GONE or INVISIBLE are skipped together with all their children, so only
        // what the user could see is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, into);
    }

    private static String labels(List<Button> buttons) {
        StringBuilder all = new StringBuilder();
        for (Button b : buttons) all.append(b.getText()).append(' ');
        return all.toString().trim();
    }

    @Test
    public void confirmButtonsDismissThenCallTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With null button texts the dialog is expected to show 取消 then 确定, as the next assertion
        // checks.
        DialogUtil.confirmIosDialog(activity, "系统提示", "是否确定退出系统?", null, null, listener);
        List<Button> buttons = shown(Button.class);
        assertEquals("取消 确定", labels(buttons));
        // A confirm dialog shows no input field.
        assertEquals(0, shown(EditText.class).size());
        // The first button is the cancel side and gives a no call.
        buttons.get(0).performClick();
        DialogUtil.confirmIosDialog(activity, "系统提示", "服务器出错了", "设置", "退出", listener);
        // The second button of a dialog with custom texts gives a yes call with a null value,
        // because confirm has no input.
        shown(Button.class).get(1).performClick();
        // Both entries say showing false, so each dialog closed before its listener ran.
        assertEquals(Arrays.asList("no showing false", "yes null showing false"), calls);
    }

    @Test
    public void promptHandsOnTheTypedTextAndAlertHasOnlyItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.promptIosDialog(activity, "请输入正确的服务器地址", "http://old.example/", listener);
        EditText field = shown(EditText.class).get(0);
        assertEquals("http://old.example/", field.getText().toString());
        field.setText("http://new.example/");
        // Index 1 is the confirming button. The listener must receive the field's current text,
        // not the initial one.
        shown(Button.class).get(1).performClick();
        assertEquals(Arrays.asList("yes http://new.example/ showing false"), calls);

        DialogUtil.alertIosDialog(activity, "提示", "保存成功");
        List<Button> buttons = shown(Button.class);
        assertEquals("确定", labels(buttons));
        buttons.get(0).performClick();
        assertFalse(dialog.isShowing());
        // Still one entry, because closing the alert called no listener.
        assertEquals(1, calls.size());
    }
}
