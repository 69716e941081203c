/*
 * Tests the shopping-list tab (type 2), starting from stored list JSON. The first test checks that
 * sold-out entries are dropped with a toast, and that quantities stay between 1 and the server's
 * remaining count. It also checks that quantities drive the totals and the saved list, and that
 * checkout hands the entries to login. The other tests check that rebinding a row keeps one text
 * watcher, and that checkout does nothing when the list was rendered empty.
 */
package com.selnoza.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnoza.ShopTestBase;
import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class FragmentQdTest extends ShopTestBase {

    /**
     * Builds one stored entry for good gid, with sy left, mincount coins per share and a quantity
     * of 1.
     */
    private static String item(int gid, String sy, String mincount) {
        return "{\"_id\":\"" + gid + "\",\"sid\":\"0\",\"mc\":\"g" + gid + "\",\"zx\":\"10\",\"sy\":\"" + sy
                + "\",\"img\":\"\",\"buynum\":\"1\",\"mincount\":\"" + mincount + "\"}";
    }

    @Test
    public void quantitiesClampToWhatIsLeftAndTotalsFollow() {
        // Mouse (gid 5): 2 left on the server; moutai (gid 9): 28 left, 10 coins a share; gid 11 stored as sold out.
        SharedPreferencesUtils.putShopData("[" + item(5, "9", "1") + "," + item(11, "0", "1") + "," + item(9, "28", "10") + "]");
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 2));
        // Entry gid 11, stored with 0 left, is removed while the list loads.
        assertEquals("清单中包含下架商品，已为您删除", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) main.findViewById(R.id.listview);
        // qd_sy is read from the first row. It becomes 2 once the server's count replaces the
        // stored 9.
        waitFor("remaining counts refreshed", () -> list.getChildCount() == 2
                && text(main, R.id.qd_sy).getText().toString().equals("2"));
        View mouse = list.getChildAt(0), moutai = list.getChildAt(1);
        EditText mouseNum = (EditText) mouse.findViewById(R.id.bjs), moutaiNum = (EditText) moutai.findViewById(R.id.bjs);
        // The totals start at 1+1=2 people, 1×1+1×10=11 coins and 2 goods.
        assertEquals("2 11 2", totals(main));

        // From 1, two adds stop at 2, the number left, and two reductions stop at 1.
        mouse.findViewById(R.id.bAdd).performClick();
        mouse.findViewById(R.id.bAdd).performClick();
        assertEquals("2", mouseNum.getText().toString());
        mouse.findViewById(R.id.bReduce).performClick();
        mouse.findViewById(R.id.bReduce).performClick();
        assertEquals("1", mouseNum.getText().toString());
        // baowei sets the quantity to everything left, which is 28.
        moutai.findViewById(R.id.baowei).performClick();
        assertEquals("28", moutaiNum.getText().toString());
        // That gives 1+28=29 people and 1+28×10=281 coins.
        assertEquals("29 281 2", totals(main));
        // Typed values are clamped as well: 0 rises to 1 and 500 falls to 28.
        mouseNum.setText("0");
        assertEquals("1", mouseNum.getText().toString());
        moutaiNum.setText("500");
        assertEquals("28", moutaiNum.getText().toString());
        moutaiNum.setText("3");
        // After typing 3, the totals are 1+3=4 people and 1+3×10=31 coins.
        assertEquals("4 31 2", totals(main));
        String saved = SharedPreferencesUtils.getShopData();
        // Edits are written back to the stored list, and the removed sold-out entry is not saved
        // again.
        assertTrue(saved, saved.contains("\"buynum\":\"3\"") && !saved.contains("\"_id\":\"11\""));

        main.findViewById(R.id.jiesuan).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Dblogin_Activity.class.getName(), login.getComponent().getClassName());
        // tiaoye 8 is checkout's code. values joins gid_buynum_mincount per entry with "-", giving
        // 5_1_1 and 9_3_10.
        assertEquals("8", login.getStringExtra("tiaoye"));
        assertEquals("5_1_1-9_3_10", login.getStringExtra("values"));
    }

    /** People times, coins, goods: the list's three totals. */
    private static String totals(ZnMainActivity main) {
        return text(main, R.id.qd_cyrc).getText() + " " + text(main, R.id.dbb).getText() + " " + text(main, R.id.qd_spsl).getText();
    }

    @Test
    public void reboundRowKeepsOneQuantityWatcher() {
        SharedPreferencesUtils.putShopData("[" + item(5, "9", "1") + "]");
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 2));
        ListView list = (ListView) main.findViewById(R.id.listview);
        waitFor("row", () -> list.getChildCount() == 1 && text(main, R.id.qd_sy).getText().toString().equals("2"));
        View row = list.getChildAt(0);
        // Reads the EditText's private watcher list. Binding the same row twice more must leave
        // its size unchanged.
        List<?> watchers = ReflectionHelpers.getField(row.findViewById(R.id.bjs), "mListeners");
        int before = watchers.size();
        list.getAdapter().getView(0, row, list);
        list.getAdapter().getView(0, row, list);
        assertEquals(before, watchers.size());
    }

    @Test
    public void checkoutOfAListShownEmptyOpensNothing() {
        ZnMainActivity main = start(ZnMainActivity.class, new Intent().putExtra("type", 2));
        // The list is stored only after the tab has rendered it empty, so checkout must go by what
        // is shown.
        SharedPreferencesUtils.putShopData("[" + item(5, "9", "1") + "]");
        main.findViewById(R.id.jiesuan).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
