/*
 * Round-trips an AdvertInfoResult through BasicProtocolCache. save stores it for user "7", and
 * getInstance for the same class and user exposes it again as localIProtocol, with the nested
 * error, goods and advert fields intact, including Chinese text and a double. A different user,
 * "8", gets an entity whose userNum is null, which shows that saved data is kept per user.
 */
package com.selnoza.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selnoza.ShopTestBase;
import com.selnoza.entity.AdvertInfo;
import com.selnoza.entity.AdvertInfoResult;
import com.selnoza.entity.Error;
import com.selnoza.entity.jiexiaoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class BasicProtocolCacheTest extends ShopTestBase {

    @Test
    public void savedEntityLoadsBackForTheSameUserOnly() {
        Context app = RuntimeEnvironment.getApplication();
        AdvertInfoResult result = new AdvertInfoResult();
        result.Error = new Error();
        result.Error.ErrorCode = "0";
        result.userNum = "42";
        jiexiaoModel goods = new jiexiaoModel();
        goods.g_name = "苹果手机";
        goods.toale = 5288.0;
        result.Result = Collections.singletonList(goods);
        AdvertInfo ad = new AdvertInfo();
        ad.weburl = "0";
        result.Result_s = Collections.singletonList(ad);
        assertTrue(BasicProtocolCache.getInstance(app, AdvertInfoResult.class, "7").save(result));

        AdvertInfoResult loaded = BasicProtocolCache.getInstance(app, AdvertInfoResult.class, "7").localIProtocol;
        assertEquals("0", loaded.Error.ErrorCode);
        assertEquals("42", loaded.userNum);
        assertEquals("苹果手机", loaded.Result.get(0).g_name);
        // A delta of 0 means the double must come back exactly.
        assertEquals(5288.0, loaded.Result.get(0).toale, 0);
        assertEquals("0", loaded.Result_s.get(0).weburl);
        // localIProtocol must be non-null even for a user with nothing saved, since it is
        // dereferenced here; only its fields are empty.
        assertNull(BasicProtocolCache.getInstance(app, AdvertInfoResult.class, "8").localIProtocol.userNum);
    }
}
