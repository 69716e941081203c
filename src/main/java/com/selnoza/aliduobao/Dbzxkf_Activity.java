/*
 * Builds a contact list for display from a JSON string stored in preferences under "kefu", with no
 * network request. getData parses the string into zxkfResult and turns each qq entry, then each
 * phone entry, into a label-and-number row for ZxkfAdapter. A group with one entry gets an
 * unnumbered label, and a group with several gets labels numbered from 1. An empty preference or a
 * parse failure leaves the list empty.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selnoza.adapter.ZxkfAdapter;
import com.selnoza.entity.numModel;
import com.selnoza.entity.zxkf;
import com.selnoza.entity.zxkfResult;
import com.torneno.util.JsonUtils;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class Dbzxkf_Activity extends BaseActivity implements OnClickListener {
	public RelativeLayout dbBake;
	private ZxkfAdapter adapter;
	private ListView listView;
	private Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_zxkf);
		// mActivity is set before initLayout because the adapter is built there with it.
		mActivity = this;
		
		
		initLayout();
		
		// getData uses the adapter created in initLayout, so it has to run after it.
		getData();
	}
	
	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_zxkf);
		adapter = new ZxkfAdapter(mActivity);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		}
	}
	
	public void getData() {
		List<zxkf> zxkfList = new ArrayList<zxkf>();
		String kefu = SharedPreferencesUtils.getValue("kefu", "");
		if (!kefu.equals("")) {
			try {
				zxkfResult zxkfResultList = JsonUtils.object(kefu, zxkfResult.class);
				/***************QQ**********************/
				List<numModel> qq = zxkfResultList.qq;
				// One entry gets the plain label; two entries get labels numbered 1 and 2; an
				// empty list adds no rows.
				if (qq.size() == 1) {
					zxkf zf = new zxkf();
					zf.name = "在线客服QQ：";
					zf.num = qq.get(0).num;
					zxkfList.add(zf);
				} else {
					for (Integer i = 0; i < qq.size(); i++) {
						Integer n = i + 1;
						zxkf zf = new zxkf();
						zf.name = "在线客服QQ" + n.toString() + "：";
						zf.num = qq.get(i).num;
						zxkfList.add(zf);
					}
				}
				// Phone entries follow the same labelling rule as the qq entries and come after
				// them in the list.
				List<numModel> phone = zxkfResultList.phone;
				if (phone.size() == 1) {
					zxkf zf = new zxkf();
					zf.name = "热线电话：";
					zf.num = phone.get(0).num;
					zxkfList.add(zf);
				} else {
					for (Integer i = 0; i < phone.size(); i++) {
						Integer n = i + 1;
						zxkf zf = new zxkf();
						zf.name = "热线电话" + n.toString() + "：";
						zf.num = phone.get(i).num;
						zxkfList.add(zf);
					}
				}
			} catch (Exception e) {
				// Any exception, such as a missing qq or phone list, replaces the list with an
				// empty one, so rows added before the failure are dropped.
				zxkfList = new ArrayList<zxkf>();
			}
		}
		// setData runs on every path, so the adapter gets an empty list when nothing is stored.
		adapter.setData(zxkfList);
	}
	
	
	
}
