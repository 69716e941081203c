/*
 * Shows the shopping list kept on the device: getData reads the stored text from
 * SharedPreferencesUtils.getShopData, turns it into a JSON array, maps each object to a qdModel,
 * and passes the list to FragmentQdAdapter. The adapter is attached before getData runs, so
 * setData fills the visible list. No network call is made.
 */
package com.selnoza.aliduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnoza.adapter.FragmentQdAdapter;
import com.selnoza.entity.qdModel;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 清单的Activity
public class Dbqd_Activity extends BaseActivity {

	ListView mListView;
	Activity mActivity;
	FragmentQdAdapter adapter;
	public Button jiesuan;
	public RelativeLayout dbBake;
	TextView spsl, cyrc, dbb;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.activity_qd);
		mListView = (ListView) findViewById(R.id.listview);
		mActivity = this;
		// The adapter must exist and be attached before getData, because getData only calls
		// setData on it.
		adapter = new FragmentQdAdapter(mActivity);
		mListView.setAdapter(adapter);
		getData();
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		initLayout();
	}

	public void initLayout() {
		jiesuan = (Button) findViewById(R.id.jiesuan);
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		spsl = (TextView) findViewById(R.id.qd_spsl);
		cyrc = (TextView) findViewById(R.id.qd_cyrc);
		dbb = (TextView) findViewById(R.id.dbb);
	}

	/**
	 * Any parse error or missing key ends in the catch block, so no entry is shown, even when
	 * earlier items were valid.
	 */
	public void getData() {
		try {
			ArrayList<qdModel> spDbList = new ArrayList<qdModel>();
			qdModel h;
			String json = SharedPreferencesUtils.getShopData();
			// Drops the last two stored characters and closes the text with "]"; Math.max keeps
			// the end index at 0 when the text is shorter than 2 characters, which leaves an empty
			// string.
			json = json.substring(0, Math.max(0, json.length() - 2));
			String Json =json + "]";
			// This tests the trimmed text before "]" was added, so an empty store shows the "add
			// something" toast instead of parsing "]".
			if(json.length() > 0) {
				JSONArray jsonArray = new JSONArray(Json);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.get(i).toString();
						JSONObject jsonObject = new JSONObject(json);
						h = new qdModel();
						// The stored keys map to model fields, with "tp" going into img; getString
						// throws when any key is missing.
						h._id = jsonObject.getString("id");
						h.qs = jsonObject.getString("qs");
						h.mc = jsonObject.getString("mc");
						h.zx = jsonObject.getString("zx");
						h.sy = jsonObject.getString("sy");
						h.img = jsonObject.getString("tp");
						spDbList.add(h);
					}
					// setData runs only when the array has at least one element, so "[]" leaves
					// the list as it was and shows no toast.
					adapter.setData(spDbList);
				}
			}else{
				Toast.makeText(mActivity, "没有清单赶快添加吧！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
