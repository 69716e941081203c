/*
 * Adds nothing; all behaviour is inherited from WXCallbackActivity.
 */
package com.selnoza.aliduobao;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
