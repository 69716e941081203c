/*
 * Checks that Dbqd_Activity opens from a plain intent with an empty list, and that it can read a
 * list stored in the older key format.
 */
package com.selnoza.aliduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selnoza.ShopTestBase;
import com.torneno.util.SharedPreferencesUtils;

import org.junit.Test;

public class Dbqd_ActivityTest extends ShopTestBase {

    @Test
    public void opensByIntentAndReadsTheOldListFormat() {
        Dbqd_Activity empty = start(Dbqd_Activity.class, new Intent());
        assertFalse(empty.isFinishing());
        // With nothing stored, the adapter has no rows and the screen still stays open.
        assertEquals(0, ((ListView) empty.findViewById(R.id.listview)).getAdapter().getCount());

        // The old format: "id", "qs", "tp" keys and a trailing ",]" that the screen cuts off.
        SharedPreferencesUtils.putShopData("[{\"id\":\"5\",\"qs\":\"2\",\"mc\":\"罗技无线鼠标 M330\",\"zx\":\"10\",\"sy\":\"2\",\"tp\":\"\"},]");
        Dbqd_Activity old = start(Dbqd_Activity.class, new Intent());
        ListView rows = (ListView) old.findViewById(R.id.listview);
        // The single object, with its trailing comma in the stored string, must still give exactly
        // one row.
        assertEquals(1, rows.getAdapter().getCount());
        // The row's texts must include the stored name, so the old "mc" key is read as the name.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("罗技无线鼠标 M330"));
    }
}
