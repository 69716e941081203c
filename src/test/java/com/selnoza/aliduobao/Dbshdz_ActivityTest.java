/*
 * Exercises the address list. It adds an address with a region picked on addMActivity, makes it
 * the default, and deletes it after a confirm dialog, checking each step on screen and in the
 * server's stored addresses. A second test binds one row view first for one address and then for
 * another, and checks that clicking its default button leaves the server's default unchanged. The
 * two helpers read a row's label and look up whether a named recipient is the default.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selnoza.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

public class Dbshdz_ActivityTest extends ShopTestBase {

    @Test
    public void addWithRegionThenMakeDefaultAndDelete() {
        shadowOf(login()).getNextStartedActivity();
        Dbshdz_Activity list = start(Dbshdz_Activity.class, new Intent());
        // The logged-in account starts with two addresses on the server.
        waitFor("addresses", () -> list.adapter.getCount() == 2);
        list.findViewById(R.id.personal_more_button).performClick();

        AddressAddActivity add = next(list, AddressAddActivity.class);
        text(add, R.id.shrtxt).setText("王五");
        text(add, R.id.mobtxt).setText("13600000000");
        text(add, R.id.mpTxt).setText("人民路8号");
        add.findViewById(R.id.ssTxt).performClick();
        addMActivity region = next(add, addMActivity.class);
        text(region, R.id.addm_sheng).setText("江苏省");
        text(region, R.id.addm_shi).setText("南京市");
        text(region, R.id.addm_xian).setText("玄武区");
        region.findViewById(R.id.addm_qd).performClick();
        AddressAddActivity filled = next(region, AddressAddActivity.class);
        // The region screen joins province, city and county with single spaces in the region
        // field.
        assertEquals("江苏省 南京市 玄武区", text(filled, R.id.ssTxt).getText().toString());
        filled.findViewById(R.id.btn_add).performClick();
        // peek leaves the intent queued for next on the following line.
        waitFor("saved", () -> shadowOf(filled).peekNextStartedActivity() != null);

        Dbshdz_Activity again = next(filled, Dbshdz_Activity.class);
        ListView rows = (ListView) again.findViewById(R.id.shdz_listView);
        waitFor("three addresses", () -> again.adapter.getCount() == 3);
        // The new address is the third row, at index 2.
        View row = again.adapter.getView(2, null, rows);
        assertTrue(texts(row), texts(row).contains("收货地址：江苏省 南京市 玄武区 人民路8号"));
        assertTrue(texts(row), texts(row).contains("收货人：王五"));

        row.findViewById(R.id.dbMr).performClick();
        // The label turns to 默认 once the change is confirmed; row 0, the old default, must read
        // 设置默认 again.
        waitFor("default", () -> label(again.adapter.getView(2, null, rows), R.id.dbMr).equals("默认"));
        assertTrue(isDefault(server.addresses(MOBILE), "王五"));
        assertEquals("设置默认", label(again.adapter.getView(0, null, rows), R.id.dbMr));

        again.adapter.getView(2, null, rows).findViewById(R.id.sh_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的要删除这个地址吗？", shadowOf(confirm).getMessage().toString());
        // Only the positive button goes on with the delete, and the count must drop back to 2 both
        // on screen and on the server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> again.adapter.getCount() == 2);
        assertEquals(2, server.addresses(MOBILE).size());
    }

    /**
     * Returns the _isdefault flag, compared with "1", of the first row whose _shouhuoren equals
     * who, and false when no row matches. A row with no _shouhuoren throws NullPointerException,
     * since equals is called on the map value.
     */
    private static boolean isDefault(List<Map<String, Object>> rows, String who) {
        for (Map<String, Object> r : rows)
            if (r.get("_shouhuoren").equals(who)) return r.get("_isdefault").equals("1");
        return false;
    }

    /**
     * Reads the text of the TextView with the given id inside the row; if the id is not in the
     * row, getText throws NullPointerException.
     */
    private static String label(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recycledDefaultRowButtonChangesNothing() throws Exception {
        shadowOf(login()).getNextStartedActivity();
        Dbshdz_Activity list = start(Dbshdz_Activity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.shdz_listView);
        waitFor("addresses", () -> list.adapter.getCount() == 2);
        // 李四's row, reused for 张三, the default address.
        View row = list.adapter.getView(1, null, rows);
        // The view made for row 1 is rebound to row 0, the default address, the way a ListView
        // reuses views.
        list.adapter.getView(0, row, rows);
        row.findViewById(R.id.dbMr).performClick();
        // A request that should not happen cannot be waited for, so the main looper is idled 50
        // times with 20 ms sleeps, about one second, to let any stray request finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // 张三 must still be the default after the click.
        assertTrue(isDefault(server.addresses(MOBILE), "张三"));
    }
}
