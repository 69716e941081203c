/*
 * Maps a page code from 1 to 8 to the activity class to open. Any other code yields null, so
 * callers must check the result before starting an activity.
 */
package com.selnoza.config;

import com.selnoza.aliduobao.DbJl_Activity;
import com.selnoza.aliduobao.DbSubActivity;
import com.selnoza.aliduobao.Dbshdz_Activity;
import com.selnoza.aliduobao.Dbzhmx_Activity;
import com.selnoza.aliduobao.FengxiangActivity;
import com.selnoza.aliduobao.ReChargeActivity;
import com.selnoza.aliduobao.YongjinActivity;
import com.selnoza.aliduobao.zjjlActivity;

public class tiaoyemian {
	
	public Class panduantiaoye(Integer ye)
	{
		Class tiaoye = null;
		// Switching on the Integer unboxes it, so a null code throws NullPointerException.
		switch (ye) {
		case 1:
			tiaoye=DbJl_Activity.class;
			break;
		case 2:
			tiaoye=zjjlActivity.class;
			break;
		case 3:
			tiaoye=Dbzhmx_Activity.class;
			break;
		case 4:
			tiaoye=Dbshdz_Activity.class;
			break;
		case 5:
			tiaoye=FengxiangActivity.class;
			break;
		case 6:
			tiaoye=YongjinActivity.class;
			break;
		case 7:
			tiaoye=ReChargeActivity.class;
			break;
		case 8:
			tiaoye=DbSubActivity.class;
			break;

		default:
			break;
		}
		return tiaoye;
	}
}
