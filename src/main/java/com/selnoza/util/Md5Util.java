/*
 * Computes the MD5 of a UTF-8 string or a byte array and formats the 16-byte digest as 32
 * lowercase hex characters.
 */
package com.selnoza.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为小写十六进制；需要大写的调用处自己转换
 */
public class Md5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String getMd5(String str) {
		try {
			return getMessageDigest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8 and MD5, so these checked exceptions are rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}

	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			char[] str = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				// High nibble first: >>> on the sign-extended byte followed by & 0xf keeps bits 4
				// to 7, so byte -1 (0xff) gives "ff".
				str[k++] = HEX[b >>> 4 & 0xf];
				str[k++] = HEX[b & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
