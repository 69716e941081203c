/*
 * Stand-in for Umeng's com.umeng.socialize.media.WBShareCallBackActivity (Umeng is on no registry
 * here): a plain Activity, so that WBShareActivity compiles and can be declared.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
