/*
 * Checks Md5Util against fixed MD5 digests written as 32 lowercase hex characters, covering the
 * empty string and raw bytes passed through getMessageDigest.
 */
package com.selnoza.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class Md5UtilTest {

    @Test
    public void knownDigestsInLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMd5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.getMd5(""));
        // leading zero nibble kept
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.getMd5("a"));
        // text is digested as UTF-8
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Util.getMd5("中文"));
        // getMessageDigest takes bytes directly, so the caller chooses the encoding; ASCII is used
        // here.
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0",
                Md5Util.getMessageDigest("message digest".getBytes(StandardCharsets.US_ASCII)));
    }
}
