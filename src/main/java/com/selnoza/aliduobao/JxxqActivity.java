/*
 * Shows one period of an item, with its picture, title, user details and either a running
 * countdown or the revealed panel, and lets the user add the item to a list stored in
 * SharedPreferences. onCreate reads "sid" from the intent and the saved user id, using "0" when
 * none is saved, and getData requests GetDuoBaoInfo. On success the first Result entry is kept in
 * dbInfoModel, along with its gid and detailimg for later clicks. A positive remaintime starts the
 * Handler countdown, which lowers that same field until it switches to the revealed panel. Clicks
 * open the calculation details, image-text details, past results, participation records or the
 * home screen, each passing sid or gid.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.selnoza.util.TimeUtils;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//待揭晓
public class JxxqActivity extends BaseActivity implements OnClickListener {
	public RelativeLayout dbBake;
	private RelativeLayout yijiexiao;//已揭晓
	private RelativeLayout jiexiaozhong;//正在揭晓
	private TextView title, u_name, shengshi, userid, stageno, num, endtime,
		u_no, ispartin, tuwenxq, jiexiaoxiangqing,daojishi,jpxq_cy;
	private ImageView xiangqing_img, touxiang,xiangqing_zt1,zhuanqvtu;
	private Context mContext;	
	private Button qianwang;
	/**
	 * Shared by the response callback, the Handler countdown and the add-to-list click; each
	 * countdown tick changes remaintime inside it in place.
	 */
	private dbInfoModel dbInfoModel;
	private String sunk;
	/**
	 * gid stays "0" until a successful response, so earlier taps on past results or the list
	 * button use "0"; sid is replaced by the intent extra in onCreate.
	 */
	private String gid="0",sid="0";//商品id
	private Context context;
	private Button jisuanxiangqing,jisuanxiangqing1;
	private RelativeLayout go_home_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jxxq);	
		initLayout();
		sid=getIntent().getStringExtra("sid");
		String s_id=SharedPreferencesUtils.getID();
		// Without a saved id the request still goes out with uid 0, and the participation line
		// shows a sign-up prompt.
		if(s_id==null){
			s_id="0";
			ispartin.setText("请注册登录，马上夺宝");
		}	
		
		getData(sid, s_id);
		context=this;
	}

	

	public void initLayout() {
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		mContext = this;		

		
		qianwang=(Button) findViewById(R.id.qianwang);
		qianwang.setOnClickListener(this);
		// 获取物品信息框
		dbBake.setOnClickListener(this);
		title = (TextView) findViewById(R.id.xiangqing_name);//标题
		u_name = (TextView) findViewById(R.id.jxxq_t2);
		shengshi = (TextView) findViewById(R.id.jxxq_t3);
		userid = (TextView) findViewById(R.id.jxxq_t5);//识别码
		stageno = (TextView) findViewById(R.id.jxxq_t9);//期数
		num = (TextView) findViewById(R.id.jxxq_t10);//本期人次
		endtime = (TextView) findViewById(R.id.jxxq_t12);//截止
		u_no = (TextView) findViewById(R.id.jxxq_t14);
		ispartin = (TextView) findViewById(R.id.jxxq_t15);//参与部分
		xiangqing_img = (ImageView) findViewById(R.id.xiangqing_img);//图片
		xiangqing_zt1	= (ImageView) findViewById(R.id.xiangqing_zt1);//状态
		touxiang=(ImageView) findViewById(R.id.touxiang);//头像
		jpxq_cy=(TextView) findViewById(R.id.jxxq_t18);
		jpxq_cy.setOnClickListener(this);
		jiexiaoxiangqing=(TextView) findViewById(R.id.jxxq_t17);
		jiexiaoxiangqing.setOnClickListener(this);
		tuwenxq=(TextView) findViewById(R.id.jxxq_t16);
		tuwenxq.setOnClickListener(this);
		go_home_button=(RelativeLayout) findViewById(R.id.go_home_button);
		go_home_button.setOnClickListener(this);
		
		yijiexiao=(RelativeLayout) findViewById(R.id.jxxq1);
		jiexiaozhong=(RelativeLayout) findViewById(R.id.jxxq11);
		daojishi=(TextView) findViewById(R.id.daojishi);//时间
		
		jisuanxiangqing=(Button) findViewById(R.id.jisuanxiangqing);//计算详情
		jisuanxiangqing.setOnClickListener(this);
		jisuanxiangqing1=(Button) findViewById(R.id.jisuanxiangqing1);//计算详情
		jisuanxiangqing1.setOnClickListener(this);
		
		zhuanqvtu=(ImageView) findViewById(R.id.zhuanqvtu);
	}

	/**
	 * Empty until detailimg arrives; the image-text screen receives whatever value is current at
	 * the time of the tap.
	 */
	private String twxqUrl = "";
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.go_home_button://回首页
			intent=new Intent(context,ZnMainActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_bake_button:
			this.finish();
			break;
		case R.id.qianwang:
			
			
			try{
				//如果文件存在
				String returnValue = SharedPreferencesUtils.getShopData();//如果文件不为空，要修改其中的数据
				// An empty stored string means there is no list yet, so the else branch builds a
				// one-item list; otherwise the stored JSON is parsed into qdModel entries.
				if(!returnValue.equals("")){
					Type type;
					List<qdModel> jsonArray;
					type = new TypeToken<List<qdModel>>() {}.getType();
					jsonArray=mGson.fromJson(returnValue,type);
					// A list of 12 or more entries counts as full. With 11 entries one more can
					// still be added, making 12; after that a tap only shows the "购物车已满" toast,
					// saves nothing, and still falls through to open the list screen below.
					if(jsonArray.size()>11){
						Toast.makeText(context, "购物车已满",Toast.LENGTH_SHORT).show();//弹出提示
					}else{
						// Entries are matched by gid, so an item already in the list sends the
						// user straight to the list screen and returns without adding a duplicate.
						for(int i=0;i<jsonArray.size();i++){//判断，如果已经有了，直接进入购物车
							if(jsonArray.get(i)._id.equals(gid)){
								Intent intent2=new Intent(context,ZnMainActivity.class);
								// Every route from this screen to the list passes the same "type"
								// value of 2 to ZnMainActivity.
								intent2.putExtra("type", 2);
								context.startActivity(intent2);	
								return;
							}
						}				
						// dbInfoModel stays null until GetDuoBaoInfo succeeds. An earlier tap
						// throws here, the catch below shows "加入清单失败", and nothing is saved or
						// opened.
						qdModel q=new qdModel();
						q._id=gid;
						q.sid=sid;//显示id
						q.mc=dbInfoModel.title;
						q.zx=dbInfoModel.toale;
						q.sy=dbInfoModel.sunk;
						q.img=dbInfoModel.img;
						q.timg=dbInfoModel.timg;				
						q.mincount=dbInfoModel.mincount;
						// Each new entry starts with buynum "5", in both branches.
						q.buynum="5";

						jsonArray.add(q);																
						// The whole list is serialized again and written back, replacing the
						// stored string.
						String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());						
						SharedPreferencesUtils.putShopData(jsonData);

					}
					
				
				}else{//不存在就新建，并且写入
					List<qdModel> jsonArray=new ArrayList<qdModel>();
					qdModel q=new qdModel();
					q._id=gid;
					q.sid=sid;
					q.mc=dbInfoModel.title;
					q.zx=dbInfoModel.toale;
					q.sy=dbInfoModel.sunk;
					q.img=dbInfoModel.img;
					q.buynum="5";
					q.timg=dbInfoModel.timg;
					q.mincount=dbInfoModel.mincount;
					jsonArray.add(q);
										
					String jsonData = mGson.toJson(jsonArray,jsonArray.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
				}									
				// Reached after a successful add and also after the full-list toast, so both cases
				// end on the list screen.
				Intent intent2=new Intent(context,ZnMainActivity.class);
				intent2.putExtra("type", 2);
				context.startActivity(intent2);							
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(context, "加入清单失败",Toast.LENGTH_SHORT).show();
			}
			break;

		// Both calculation buttons open the same screen and differ only in the flag.
		// jisuanxiangqing1 sends "0", so the result is shown as waiting; jisuanxiangqing below
		// sends "1", so the result number is shown.
		case R.id.jisuanxiangqing1://计算详情
			intent=new Intent(context,JsxqActivity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("shifoujiexiao", "0");
			context.startActivity(intent);
			break;
		case R.id.jisuanxiangqing://计算详情
			intent=new Intent(context,JsxqActivity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("shifoujiexiao", "1");
			context.startActivity(intent);
			break;
			
		case R.id.jxxq_t16://图文详情
			intent = new Intent(context, TwxqActivity.class);
			intent.putExtra("url", twxqUrl);
			context.startActivity(intent);
			
	  		
			break;
		case R.id.jxxq_t17://往期揭晓
			intent=new Intent(context,WqjxActivity.class);
			intent.putExtra("gid", gid);
			context.startActivity(intent);
			break;
		case R.id.jxxq_t18://参与记录
			intent=new Intent(context,CyjlActivity.class);
			intent.putExtra("sid", sid);
			context.startActivity(intent);
			break;

		default:
			break;
		}

	}
	

	//获取夺宝信息
	/*
	 * sid 是 int 当前期ID;
uid 是 int 当前用户ID    
	 */
	

private final Gson mGson = new GsonBuilder()
.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();	

	public void getData(String sid,String s_id) {	
		// For example, sid "7" and s_id "0" give "sid":7,"uid":0, which is passed with the action
		// GetDuoBaoInfo to HttpUtil.getUrl.
		String content="\"sid\":"+sid+",\"uid\":"+s_id;
		String url = HttpUtil.getUrl("GetDuoBaoInfo", content);
        IRequest.get(mContext, url, dbInfoResultModel.class
        		,"正在加载数据", new RequestJsonListener<dbInfoResultModel>() {
        	

            @Override
            public void requestSuccess(dbInfoResultModel result) {
                // Only ErrorCode "0" is treated as success; any other code shows the Error object
                // in a toast and leaves dbInfoModel unchanged.
                if (result.Error.ErrorCode.toString().equals("0")) {
                	dbInfoModel = result.Result.get(0);
                	// img and avatar are compared with "" directly, while timg is also checked for
                	// null. An empty timg hides the banner image but keeps its space, because it
                	// is set INVISIBLE rather than GONE.
                	if(!dbInfoModel.img.equals("")){
                		ImageLoader.getInstance().displayImage(dbInfoModel.img, xiangqing_img);//图片
                	}
                	if(dbInfoModel.timg!=null&&!dbInfoModel.timg.equals("")){
                		zhuanqvtu.setVisibility(View.VISIBLE);
                		ImageLoader.getInstance().displayImage(dbInfoModel.timg, zhuanqvtu);//专区图
                	}else{
                		zhuanqvtu.setVisibility(View.INVISIBLE);//专区图
                	}
                	                	
                	if(!dbInfoModel.avatar.equals("")){
                		ImageLoader.getInstance().displayImage(dbInfoModel.avatar, touxiang);//图片
                	}
                	
                	
                	title.setText("(" + dbInfoModel.stagenum + ")"+ dbInfoModel.title);//标题
                	// remaintime is a numeric string. A value above 0 hides the revealed panel and
                	// queues the first countdown tick after 1 ms; 0 or less shows the revealed
                	// panel at once.
                	if(Integer.parseInt(dbInfoModel.remaintime)>0){
                		yijiexiao.setVisibility(View.GONE);
                		jiexiaozhong.setVisibility(View.VISIBLE);//揭晓中
                		xiangqing_zt1.setVisibility(View.GONE);
                		handler.sendEmptyMessageDelayed(1,1);
                		
                	}else{
                		yijiexiao.setVisibility(View.VISIBLE);//已揭晓
                		jiexiaozhong.setVisibility(View.GONE);//揭晓中
                	}

                	u_name.setText(dbInfoModel.u_name);
					shengshi.setText("(" + dbInfoModel.shengshi + ")");
					userid.setText(dbInfoModel.userid + "(唯一不变标识)");
					stageno.setText(dbInfoModel.stageno); // 期数
					num.setText(dbInfoModel.num); // 份数
					endtime.setText(dbInfoModel.endtime);// 截止时间
					u_no.setText(dbInfoModel.u_no);
					// 根据是否参与，决定是否显示参与信息
					if (dbInfoModel.ispartin.equals("0")) {
						ispartin.setVisibility(View.VISIBLE);
					} else {
						ispartin.setVisibility(View.GONE);
					}
					//获取详细信息
					
					
					twxqUrl=dbInfoModel.detailimg;	
					// gid is known only from this point, so the duplicate check and the
					// past-results link depend on this response having arrived.
					gid=dbInfoModel.gid;	
                	
                } else {
                    Toast.makeText(mContext, "错误：:" + result.Error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                ErrorUtils.showError(e, mContext);
            }
        });
	}
	
	/**
	 * Message 1 drives the countdown. Each tick subtracts 100 from remaintime, never going below 0,
	 * and reposts after 100 ms. Starting from 1000, it takes ten ticks to reach 0, and then the
	 * revealed panel is shown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A value from 1 to 10 skips ticking and goes straight to the revealed panel. Each
				// tick redraws daojishi from the lowered value through TimeUtils.DateFormat1.
				if(Integer.parseInt(dbInfoModel.remaintime)>10){//倒计时未结束，继续更新
					dbInfoModel.remaintime =Math.max(0, Integer.parseInt(dbInfoModel.remaintime)-100)+"";
					daojishi.setText(new TimeUtils().DateFormat1(Integer.parseInt(dbInfoModel.remaintime)));//更新时间
					handler.sendEmptyMessageDelayed(1,100);					
				}else{
					// This branch does not post again, so the countdown stops here.
					yijiexiao.setVisibility(View.VISIBLE);//已揭晓
            		jiexiaozhong.setVisibility(View.GONE);//揭晓中
            		xiangqing_zt1.setVisibility(View.VISIBLE);
				}
				break;				
			}
		};
	};

	
	
	// The countdown reposts itself every 100 ms; a closed screen stops it.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
	}
}
