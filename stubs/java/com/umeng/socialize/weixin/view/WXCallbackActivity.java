/*
 * Stand-in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng is on no
 * registry here): a plain Activity, so that WXEntryActivity compiles and can be declared.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
