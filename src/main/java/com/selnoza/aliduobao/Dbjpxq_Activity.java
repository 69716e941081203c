/*
 * Detail screen for one goods round. onCreate takes sid and gid from the intent, and getData
 * fetches the round from GetNewDuoBaoInfo, fills the views, and stores the fields a cart entry
 * needs. getjrqd and getljdd both add that entry to the cart JSON kept in preferences, which
 * allows at most twelve entries and one per gid; getljdd then opens ZnMainActivity with type 2.
 * The other buttons open related screens, passing sid or gid, which getData may already have
 * replaced with the server's values. Until getData succeeds, sy stays null and both cart methods
 * refuse to add.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.entity.dbInfoModel;
import com.selnoza.entity.dbInfoResultModel;
import com.selnoza.entity.qdModel;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.MyProgressBar;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class Dbjpxq_Activity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout dbBake,go_home_button;
	private Context context;
	private Button ljdb, jisuanxq,dbjqd;
	private TextView title;
	private TextView jiexiaoxiangqing;
	private TextView tuwenxq;
	private TextView toale;
	private TextView sunk;
	private TextView ysunk;
	private TextView ispartin;
	private TextView jpxq_cy;
	private ImageView xiangqing_img;
	private ImageView zhuanqvtu;
	private ImageView xiangqing_zt1;
	private ImageView img3;
	private RelativeLayout  jxxq1;
	private MyProgressBar progressBar1;
	private View v3;
	
	/**
	 * gid and sid start from the intent extras and are replaced by the server's values in getData.
	 * gid keys cart entries and is passed to WqjxActivity; sid goes to the calculation and
	 * participation screens.
	 */
	private String gid = "0";
	private String mincount;
	private String timg;
	private String twxqUrl = "";
	private String sid = "0";
	/**
	 * These hold the loaded round's stageno, title, img, toale and sunk; all except qs are copied
	 * into a new cart entry.
	 */
	private String qs;
	private String mc;
	private String tp;
	private String zx;
	private String sy;
	
	private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jpxq);
		initLayout();
		context = this;
		
		sid = getIntent().getStringExtra("sid");
		gid = getIntent().getStringExtra("gid");
		String uid = SharedPreferencesUtils.getID();
		 // Guests are sent as uid "0" and shown a register prompt, whose visibility getData sets
		 // again from ispartin.
		 if(uid==null) {
		        uid="0";
		        ispartin.setText("请注册登录，马上夺宝");
		    }
		 
		getData(sid,uid);
	}

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		ljdb = (Button) findViewById(R.id.db_db);
		jpxq_cy=(TextView) findViewById(R.id.jxxq_t18);
		dbjqd = (Button) findViewById(R.id.db_jqd);
		ljdb.setOnClickListener(this);
		jisuanxq = (Button) findViewById(R.id.jisuanxq);
		jisuanxq.setOnClickListener(this);
		dbBake.setOnClickListener(this);
		dbjqd.setOnClickListener(this);
		jpxq_cy.setOnClickListener(this);
		jiexiaoxiangqing = (TextView) findViewById(R.id.jxxq_t17);
		title = (TextView) findViewById(R.id.xiangqing_name);
		ispartin = (TextView) findViewById(R.id.jxxq_t15);
		toale = (TextView) findViewById(R.id.db_zx);
		ysunk = (TextView) findViewById(R.id.db_cjsl);
		sunk = (TextView) findViewById(R.id.dbSl);
		xiangqing_img = (ImageView) findViewById(R.id.xiangqing_img);
		zhuanqvtu=(ImageView) findViewById(R.id.zhuanqvtu);
		progressBar1 = (MyProgressBar) findViewById(R.id.progressBar1);
		jiexiaoxiangqing.setOnClickListener(this);
		tuwenxq = (TextView) findViewById(R.id.jxxq_t16);
		tuwenxq.setOnClickListener(this);
		go_home_button = (RelativeLayout) findViewById(R.id.go_home_button);
		go_home_button.setOnClickListener(this);
		xiangqing_zt1 =(ImageView) findViewById(R.id.xiangqing_zt1);
		img3 =(ImageView) findViewById(R.id.img3);
		jxxq1 =(RelativeLayout) findViewById(R.id.jxxq1);
		v3 =findViewById(R.id.v3);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.personal_bake_button:
			finish();
			break;
		// 返回首页
		case R.id.go_home_button:
			Intent i3 = new Intent(context, ZnMainActivity.class);
			startActivity(i3);
			break;
		// 立即夺宝
		case R.id.db_db:
			getljdd();
			break;
			 case R.id.db_jqd:
				 getjrqd();
			     break;
		// 计算详情
		case R.id.jisuanxq:
			Intent i4 = new Intent(context, JsxqActivity.class);
			i4.putExtra("sid", sid);
			i4.putExtra("shifoujiexiao", "000");
			context.startActivity(i4);
			break;
		// 图文详情
		case R.id.jxxq_t16:
			// twxqUrl stays empty until getData sets it from detailimg.
			Intent i = new Intent(context, TwxqActivity.class);
			i.putExtra("url", twxqUrl);
			context.startActivity(i);
			break;
		case R.id.jxxq_t17:
			Intent ii = new Intent(context, WqjxActivity.class);
			ii.putExtra("gid", gid);
			context.startActivity(ii);
			break;
		// 参与记录
        case R.id.jxxq_t18:
        	Intent i1 = new Intent(context, CyjlActivity.class);
        	i1.putExtra("sid", sid);
			context.startActivity(i1);
			break;
		}
	}

	public void getData(String sid, String uid) {
		// The body puts the gid field under the "sid" key, alongside uid, with both values
		// unquoted; the sid argument does not appear in it.
		String url = HttpUtil.getUrl("GetNewDuoBaoInfo","\"sid\":"+ gid + ",\"uid\":" + uid);
		IRequest.get(context, url, dbInfoResultModel.class, "正在加载数据",
				new RequestJsonListener<dbInfoResultModel>() {
					@Override
					public void requestSuccess(dbInfoResultModel result) {
						if (result.Error.ErrorCode.toString().equals("0")) {
							// Only the first result is read.
							dbInfoModel dbInfoModel = result.Result.get(0);
							if (!dbInfoModel.img.equals("")) {
								ImageLoader.getInstance().displayImage(
										dbInfoModel.img, xiangqing_img);
							}
							// The timg overlay is shown only when the value is non-null and
							// non-empty; otherwise it is hidden but keeps its space in the layout.
							if(dbInfoModel.timg != null &&!dbInfoModel.timg.equals("")){
								zhuanqvtu.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(dbInfoModel.timg, zhuanqvtu);
							}else{
				                zhuanqvtu.setVisibility(View.INVISIBLE);
				            }
							Dbjpxq_Activity.this.sid = dbInfoModel.sid;
							title.setText("("
									+ dbInfoModel.stagenum + ")"
									+ dbInfoModel.title);
							toale.setText("总需人次:" + dbInfoModel.toale);
							ysunk.setText(dbInfoModel.ysunk);
						    // Integer percentage of ysunk over toale. With ysunk 3 and toale 500
						    // it is 300/500 = 0, which the next check raises to 1 so any
						    // participation shows on the bar.
						    Integer baifenbi = Integer.parseInt( dbInfoModel.ysunk)*100 / Integer.parseInt( dbInfoModel.toale);
						    if(Integer.parseInt(dbInfoModel.ysunk)!=0 && baifenbi==0){
				                baifenbi=1;
				            }
							progressBar1.setProgress(baifenbi);
							sunk.setText(dbInfoModel.sunk);
							// An ispartin of "0" shows the prompt; any other value hides it.
							if (dbInfoModel.ispartin.equals("0")){
								ispartin.setVisibility(View.VISIBLE);
							} else {
								ispartin.setVisibility(View.GONE);
							}
							gid = dbInfoModel.gid;
							qs = dbInfoModel.stageno;
							mc = dbInfoModel.title;
							tp = dbInfoModel.img;
							zx = dbInfoModel.toale;
							sy = dbInfoModel.sunk;
							twxqUrl = dbInfoModel.detailimg;
							mincount=dbInfoModel.mincount;
							timg = dbInfoModel.timg;
							 // A sunk of "0" treats the goods as delisted. The buy, cart and
							 // participation controls are hidden, the prompt shows the delisted
							 // message, and the title gets a prefix.
							 if(dbInfoModel.sunk.equals("0")){
								 xiangqing_zt1.setVisibility(View.GONE);
				            	 jxxq1.setVisibility(View.GONE);
				            	 ispartin.setText("该商品已下架，请购买其它商品");
				            	 ispartin.setVisibility(View.VISIBLE);
				            	 img3.setVisibility(View.GONE);
				            	 jpxq_cy.setVisibility(View.GONE);
				            	 ljdb.setVisibility(View.GONE);
				            	 dbjqd.setVisibility(View.GONE);
				            	 v3.setVisibility(View.GONE);
				            	 title.setText("(已下架)" + dbInfoModel.title);
				                }
						} else {
							Toast.makeText(context,
									"错误：:" + result.Error,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void requestError(VolleyError e) {
						ErrorUtils.showError(e, context);
					}
				});
	}

	// 加入清单
	public void getjrqd() {
		try {
			// Goods that GetNewDuoBaoInfo has not filled in are not added.
			if (sy == null) {
				Toast.makeText(context, "加入清单失败",Toast.LENGTH_SHORT).show();
				return;
			}
			String json = SharedPreferencesUtils.getShopData();
			// The stored cart is a JSON list of qdModel. An empty string means there is no cart
			// yet, in which case a one-entry list is written.
			if (!json.equals("")) {
				List<qdModel> jsonArray = mGson.fromJson(json,
						new TypeToken<List<qdModel>>() {
						}.getType());
				// Adding is allowed only while there are at most 11 entries, so the cart tops out
				// at 12.
				if (jsonArray.size() <= 11) {
					for (int i = 0; i < jsonArray.size(); i++) {
						// A gid already in the cart reports success without changing its stored
						// entry.
						if (jsonArray.get(i)._id.equals(gid)) {
						    Toast.makeText(context, "成功加入清单",Toast.LENGTH_SHORT).show();
							return;
						}
					}
					qdModel q = new qdModel();
					q._id = gid;
					q.sid = sid;
					q.mc = mc;
					q.zx = zx;
					q.sy = sy;
					q.img = tp;
					// New entries start with a buy count of 5.
					q.buynum = "5";
					q.timg = timg;
					q.mincount = mincount;
					jsonArray.add(q);
					String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
					Toast.makeText(context, "成功加入清单",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "购物车已满",Toast.LENGTH_SHORT).show();
				}
			} else {
				List<qdModel> jsonArray = new ArrayList<qdModel>();
				qdModel q = new qdModel();
				q._id = gid;
				q.sid = sid;
				q.mc = mc;
				q.zx = zx;
				q.sy = sy;
				q.img = tp;
				q.buynum = "5";
				q.mincount = mincount;
				q.timg = timg;
				jsonArray.add(q);
				String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());
				SharedPreferencesUtils.putShopData(jsonData);
				Toast.makeText(context, "成功加入清单",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 立即夺宝
	public void getljdd() {
		try {
			// Goods that GetNewDuoBaoInfo has not filled in are not added.
			if (sy == null) {
				Toast.makeText(context, "加入清单失败",Toast.LENGTH_SHORT).show();
				return;
			}
			String json = SharedPreferencesUtils.getShopData();
			if (!json.equals("")) {
				List<qdModel> jsonArray = mGson.fromJson(json,
						new TypeToken<List<qdModel>>() {
						}.getType());
				if (jsonArray.size() <= 11) {
					for (int i = 0; i < jsonArray.size(); i++) {
						if (jsonArray.get(i)._id.equals(gid)) {
							Intent i1 = new Intent(context, ZnMainActivity.class);
							i1.putExtra("type", 2);
							context.startActivity(i1);
							return;
						}
					}
					qdModel q = new qdModel();
					q._id = gid;
					q.sid = sid;
					q.mc = mc;
					q.zx = zx;
					q.sy = sy;
					q.img = tp;
					q.buynum = "5";
					q.mincount = mincount;
					q.timg = timg;
					jsonArray.add(q);
					String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
				} else {
					// After this toast the code falls through, so a full cart still leads to
					// ZnMainActivity.
					Toast.makeText(context, "购物车已满",Toast.LENGTH_SHORT).show();
				}
			} else {
				List<qdModel> jsonArray = new ArrayList<qdModel>();
				qdModel q = new qdModel();
				q._id = gid;
				q.sid = sid;
				q.mc = mc;
				q.zx = zx;
				q.sy = sy;
				q.img = tp;
				q.buynum = "5";
				q.mincount = mincount;
				q.timg = timg;
				jsonArray.add(q);
				String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());
				SharedPreferencesUtils.putShopData(jsonData);
			}
			// Reached after adding to a new or existing cart, and after the full-cart toast.
			Intent i = new Intent(context, ZnMainActivity.class);
			i.putExtra("type", 2);
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
