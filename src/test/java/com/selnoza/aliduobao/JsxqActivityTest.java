/*
 * Tests the calculation screen. Opened from a product page, it shows only the rules. Opened for an
 * open period, it lists that period's purchase times, their sum and a waiting result. A second
 * test binds an adapter record that has a name and no avatar, and checks that the name is shown.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selnoza.ShopTestBase;
import com.selnoza.adapter.JsxqActivityAdapter;
import com.selnoza.entity.Sycyjl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JsxqActivityTest extends ShopTestBase {

    @Test
    public void rulesOnlyFromProductAndWaitingResultForOpenPeriod() {
        Dbjpxq_Activity product = start(Dbjpxq_Activity.class, new Intent().putExtra("gid", "1").putExtra("sid", "0"));
        waitFor("period shown", () -> text(product, R.id.dbSl).getText().length() > 0);
        product.findViewById(R.id.jisuanxq).performClick();
        JsxqActivity rules = next(product, JsxqActivity.class);
        // From the product page, neither the result nor the list header is visible.
        assertEquals(View.GONE, rules.findViewById(R.id.jisuanjieguo).getVisibility());
        assertEquals(View.GONE, rules.findViewById(R.id.lbbt).getVisibility());

        // Period 201 (iPhone, open): the sum of its two purchase times so far, no winning number yet.
        JsxqActivity calc = start(JsxqActivity.class, new Intent().putExtra("sid", "201").putExtra("shifoujiexiao", "0"));
        ListView list = (ListView) calc.findViewById(R.id.liebiao);
        waitFor("result", () -> list.getAdapter().getCount() == 2);
        assertEquals("计算结果：等待揭晓", text(calc, R.id.jisuanjieguo2).getText().toString());
        // The result is the plain sum of the two purchase times: 100000250 + 201530500 =
        // 301530750.
        assertEquals(String.valueOf(100000250L + 201530500L), text(calc, R.id.jisuanjieguo1).getText().toString());
        // The starting visibility is not fixed; the test only needs the jianxia click to flip it
        // and a second click to restore it.
        int shown = calc.findViewById(R.id.lbbt).getVisibility();
        calc.findViewById(R.id.jianxia).performClick();
        int toggled = calc.findViewById(R.id.lbbt).getVisibility();
        calc.findViewById(R.id.jianxia).performClick();
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, toggled);
        assertEquals(shown, calc.findViewById(R.id.lbbt).getVisibility());
    }

    @Test
    public void recordWithoutAvatarIsShown() {
        // The adapter is built on the application context with no activity, and getView is given a
        // null parent.
        JsxqActivityAdapter adapter = new JsxqActivityAdapter(RuntimeEnvironment.getApplication());
        Sycyjl record = new Sycyjl();
        // Only u_name is set, so every other field keeps its default value.
        record.u_name = "小明";
        adapter.setData(java.util.Collections.singletonList(record));
        assertTrue(texts(adapter.getView(0, null, null)).contains("小明"));
    }
}
