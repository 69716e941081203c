/*
 * Shows the shopping list, which is kept as a JSON array in preferences, and totals it. getData
 * parses the stored list, drops entries whose sy is "0", writes the pruned list back and displays
 * the rest. It then asks the DuoBaoRefresh service for current sy values by gid and recomputes the
 * totals with RefreshHj. The checkout button refuses an empty list. Otherwise goJs (user ID
 * present) opens the order activity directly and goJs1 routes through login with code 8, both
 * passing the same encoded values string.
 */
package com.selnoza.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selnoza.adapter.FragmentQdAdapter;
import com.selnoza.aliduobao.DbSubActivity;
import com.selnoza.aliduobao.Dblogin_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.qdModel;
import com.selnoza.entity.qdrefreshModel;
import com.selnoza.entity.qdrefreshResultModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.List;

//清单列表
public class FragmentQd extends Fragment {
	Activity mActivity;
	FragmentQdAdapter adapter;
	ListView mListView;
	TextView qd_cyrc;
	TextView dbb;
	TextView qd_spsl;
	List<qdModel> loadData;
	Button jiesuan;
	private String gmxq;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.activity_qd, container, false);
		mActivity = getActivity();
		mListView = (ListView) view.findViewById(R.id.listview);
		qd_cyrc = (TextView) view.findViewById(R.id.qd_cyrc);
		dbb = (TextView) view.findViewById(R.id.dbb);
		qd_spsl = (TextView) view.findViewById(R.id.qd_spsl);
		jiesuan = (Button) view.findViewById(R.id.jiesuan);
		jiesuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = SharedPreferencesUtils.getuserid();
				if (uid == null) {
					// An empty list is stored either as "[]" or as an empty string, so both count
					// as nothing to check out.
					if(SharedPreferencesUtils.getShopData().equals("[]")||SharedPreferencesUtils.getShopData().equals("")){
						Toast.makeText(mActivity, "请先加入商品哦！", Toast.LENGTH_SHORT).show();	
					}else {
						goJs1();
					}
					
				} else {
					if(SharedPreferencesUtils.getShopData().equals("[]")||SharedPreferencesUtils.getShopData().equals("")){
						Toast.makeText(mActivity, "请先加入商品哦！", Toast.LENGTH_SHORT).show();	
					}else {
						goJs();
					}
					
				}
			}
		});
		adapter = new FragmentQdAdapter(mActivity);
		mListView.setAdapter(adapter);
		// With an empty list no request is made and RefreshHj is never called, so the totals keep
		// the layout's values.
		if(!SharedPreferencesUtils.getShopData().equals("[]")&&!SharedPreferencesUtils.getShopData().equals("")){
			getData();
				
		}
		return view;
	}
	
	private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

	public void getData() {
		String json = SharedPreferencesUtils.getShopData();
		if (!json.equals("")) {
			loadData = mGson.fromJson(json, 
					  new TypeToken<List<qdModel>>(){}.getType());  
			Boolean isXiajia=false;
			for(int b=0;b<loadData.size();b++){
				// Stepping b back after a removal rechecks the element that shifted into index b,
				// so two adjacent entries to drop are both caught; the pruned list is saved after
				// each removal.
				if(loadData.get(b).sy.equals("0")){
					isXiajia=true;
					loadData.remove(b);
					b--;
					String jsonData = mGson.toJson(loadData, loadData.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
				}
			}	
			if(isXiajia){
				Toast.makeText(mActivity, "清单中包含下架商品，已为您删除", Toast.LENGTH_LONG).show();
			}
			adapter.setData(loadData);	
			
			// Reuses json to build the request body, e.g. IDs a and b give
			// "Data":[{"gid":"a"},{"gid":"b"}]; an empty list gives "Data":[].
			json = "";
			for (int i = 0; i < loadData.size(); i++) {
				json += "{\"gid\":\"" + loadData.get(i)._id + "\"},";
			}
			if (json.endsWith(",")) {
				json = json.substring(0, json.length() - 1);
			}
			String cont = "\"Data\":[" + json + "]";
			String url = HttpUtil.getUrl("DuoBaoRefresh", cont);
			IRequest.get(getContext(), url,qdrefreshResultModel.class, "正在加载数据",
			new RequestJsonListener<qdrefreshResultModel>() {
				@Override
					public void requestSuccess(qdrefreshResultModel result)  {
					try {
						// Matches each local entry to the response by _id equal to gid and copies
						// sunk into sy; unmatched entries keep their old value, and any exception
						// skips the redisplay and totals.
						for(qdModel q : loadData){
								for(qdrefreshModel q1 : result.Result){
									if(q._id.equals(q1.gid)){
										q.sy=q1.sunk;
									}
								}
					}
						adapter.setData(loadData);
						RefreshHj();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			@Override
			public void requestError(VolleyError e) {
				ErrorUtils.showError(e, mActivity);

			}
		});
        }
	}

	/**
	 * 清单结算
	 */
	public void goJs() {
		 // Encodes each entry as id_buynum_mincount joined by dashes, e.g. (a,2,1) and (b,3,5)
		 // give a_2_1-b_3_5; the substring drops the trailing dash, and an empty list starts
		 // nothing.
		 List<qdModel> l = adapter.getData();
		gmxq = "";
		if (l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				gmxq += l.get(i)._id + "_"
						+ (l.get(i).buynum) + "_"+ (l.get(i).mincount) + "-";
			}
			gmxq = gmxq.substring(0, gmxq.length() - 1);
			Intent intent = new Intent(mActivity, DbSubActivity.class);
			intent.putExtra("values", gmxq);
			mActivity.startActivity(intent);

		}
	}

	public void goJs1() {
		List<qdModel> l = adapter.getData();
		gmxq = "";
		if (l.size() > 0) {
			for (int i = 0; i < l.size(); i++) {
				gmxq += l.get(i)._id + "_"
						+ (l.get(i).buynum) + "_"+ (l.get(i).mincount) + "-";
			}
			gmxq = gmxq.substring(0, gmxq.length() - 1);

			// Same values string as goJs, handed to login with code 8 instead of going directly to
			// DbSubActivity.
			Intent intent = new Intent(mActivity, Dblogin_Activity.class);
			intent.putExtra("tiaoye", "8");
			intent.putExtra("values", gmxq);
			startActivity(intent);

		}
	}

	// 计算合计
	public void RefreshHj() {
		int count = adapter.getCount();
		int duobaorenci = 0;
		int rchj = 0;
		if (count == 0) {
			qd_cyrc.setText("0");
			dbb.setText("0");
			qd_spsl.setText("0");
		} else {
			for (int i = 0; i < count; i++) {
				qdModel q = adapter.getItem(i);
				// rchj sums buynum times mincount and duobaorenci sums buynum: for the two entries
				// above, 2*1+3*5=17 and 2+3=5, shown alongside the entry count 2.
				rchj += Integer.valueOf(q.buynum)* Integer.valueOf(q.mincount);// 人次合计
				duobaorenci+= Integer.valueOf(q.buynum);
			}
			qd_cyrc.setText(Integer.toString(duobaorenci));
			dbb.setText(Integer.toString(rchj));
			qd_spsl.setText(Integer.toString(count));
		}

	}
}
