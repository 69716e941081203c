/*
 * Builds a PopupwindowUtils menu over an Activity's decor view, with a title and two options. Each
 * option is given as a text and a colour string plus its click listener, and the remaining slots
 * are null. After showPopWindow the test finds the popup through Robolectric and checks the title
 * and the first option text. It also checks that the empty third slot is GONE, that each button
 * calls its own listener, and that the cancel button closes the popup.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PopupwindowUtilsTest extends ShopTestBase {

    @Test
    public void menuShowsTheGivenOptionsAndCallsTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder clicked = new StringBuilder();
        PopupwindowUtils pop = new PopupwindowUtils(activity.getWindow().getDecorView(), activity);
        // Each option array is {text, colour}, e.g. {"拍照", "#FF0000"}. The trailing nulls leave
        // the remaining option slots unset.
        pop.init("选择图片", new String[]{"拍照", "#FF0000"}, v -> clicked.append("1"),
                new String[]{"相册", "#000000"}, v -> clicked.append("2"), null, null, null, null);
        pop.showPopWindow();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        View menu = shown.getContentView();
        assertEquals("选择图片", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertEquals("拍照", ((TextView) menu.findViewById(R.id.button1)).getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.button3).getVisibility());
        menu.findViewById(R.id.button2).performClick();
        menu.findViewById(R.id.button1).performClick();
        // The buttons were clicked out of order, so "21" shows that each one ran its own listener.
        assertEquals("21", clicked.toString());
        menu.findViewById(R.id.cancle).performClick();
        assertFalse(shown.isShowing());
    }
}
