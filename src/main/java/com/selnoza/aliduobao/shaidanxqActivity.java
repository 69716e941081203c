/*
 * Shows the detail of one shared order (晒单): onCreate binds the views, reads the "sdid" extra and
 * passes it to getData. getData sends a GetSunInfo request through IRequest. On success it fills
 * the text views from the first result, stores its sid, and loads the avatar and up to four
 * pictures. The sid field is shared with onClick, which forwards it to JxxqActivity or
 * JsxqActivity; until a response arrives it still holds "0".
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.entity.ShaidanResultModel;
import com.selnoza.entity.shaidan;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.UnitUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

// 晒单详情
public class shaidanxqActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout dbBake;
	private Context context;
	private ImageView xiangqing_img1;
	private ImageView xiangqing_img2;
	private ImageView xiangqing_img3;
	private ImageView xiangqing_img4;
	/**
	 * Replaced in onCreate by the "sdid" extra; getStringExtra yields null when the intent lacks
	 * that extra.
	 */
	private String id = "0";
	/**
	 * Stays "0" until requestSuccess stores the server's sid, so a click before the response
	 * forwards "0".
	 */
	private String sid = "0";
	private TextView username;
	private TextView shijian;
	private TextView name_title1;
	private TextView name_title2;
	private TextView name_title3;
	private TextView zjh;
	private TextView shaidancontext;
	private RelativeLayout RelativeLayout3;
	private ImageView headpic;
	private TextView jisuanxiangqing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shaidanxq);
		
		// Must follow setContentView, because findViewById only finds views of the inflated
		// layout, and must precede getData, whose callback writes into these views.
		initLayout();

		// Assigned before getData because IRequest.get and both callbacks use context.
		context = this;
		id = getIntent().getStringExtra("sdid");
		getData(id);

	}

	public void initLayout() {
		RelativeLayout3 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
		RelativeLayout3.setOnClickListener(this);
		
		
		dbBake = (RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		
		
		username = (TextView) findViewById(R.id.username);
		shijian = (TextView) findViewById(R.id.shijian);
		name_title1 = (TextView) findViewById(R.id.name_title1);
		name_title2 = (TextView) findViewById(R.id.name_title2);
		name_title3 = (TextView) findViewById(R.id.name_title3);
		zjh = (TextView) findViewById(R.id.zjh);
		shaidancontext = (TextView) findViewById(R.id.shaidancontext);
		xiangqing_img1 = (ImageView) findViewById(R.id.xiangqing_img1);
		xiangqing_img2 = (ImageView) findViewById(R.id.xiangqing_img2);
		xiangqing_img3 = (ImageView) findViewById(R.id.xiangqing_img3);
		xiangqing_img4 = (ImageView) findViewById(R.id.xiangqing_img4);
		headpic = (ImageView) findViewById(R.id.headpic);
		jisuanxiangqing = (TextView) findViewById(R.id.jisuanxiangqing);
		jisuanxiangqing.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();// 返回上一页
			break;
		case R.id.RelativeLayout3:
			Intent intent = new Intent(context, JxxqActivity.class);
			intent.putExtra("sid", sid);
			context.startActivity(intent);
			break;
		case R.id.jisuanxiangqing:
			Intent intent3 = new Intent(context, JsxqActivity.class);
			intent3.putExtra("sid", sid);
			// Besides the sid, JsxqActivity receives a fixed "1" under "shifoujiexiao".
			intent3.putExtra("shifoujiexiao", "1");
			context.startActivity(intent3);
			break;
		default:
			break;
		}
	}

	public void getData(String id) {
		// The id is inserted without quotes, so an id of 42 yields the fragment "id":42.
		String url = HttpUtil.getUrl("GetSunInfo", "\"id\":" + id);
		IRequest.get(context, url, ShaidanResultModel.class, "正在加载数据", new RequestJsonListener<ShaidanResultModel>() {
			public void requestSuccess(ShaidanResultModel result) {
				// The error code is compared as text; any code other than "0" ends in the toast
				// below.
				if (result.Error.ErrorCode.toString().equals("0")) {

					// Only the first entry is shown, so the result list must hold at least one
					// item.
					shaidan s = result.Result.get(0);
					username.setText(s.nick_name);
					shijian.setText(s.addtime);
					// For stagenum 12 and gname "Phone", the title reads "(12)Phone".
					name_title1.setText("(" + s.stagenum + ")" + s.gname);
					name_title2.setText(s.partin);
					name_title3.setText("揭晓时间：" + s.endtime);
					zjh.setText("中奖号码：" + s.u_no);
					shaidancontext.setText(s.detail);

					sid = s.sid;

					// The headpic tag holds the raw avatar URL last requested. On the first load
					// the tag is null, so toString throws, the catch logs it, and imgurl stays "".
					String imgurl = "";
					try {
						imgurl = headpic.getTag().toString(); // 取出 ImageView 中保存的 URL
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// An empty avatar shows the default icon and leaves the tag unchanged.
					if (s.avatar.equals("")) {
						headpic.setImageResource(R.mipmap.user_icon);
					} else {

						// The default icon replaces the old picture only when the URL changed, so
						// a different user's face is not shown while the new one loads.
						if (imgurl.equals(s.avatar) == false) {// URL 不同时先显示默认头像
							headpic.setImageResource(R.mipmap.user_icon);
						}
						// The image is fetched from the URL returned by getImgUrl100, but the tag
						// keeps the raw avatar value, so the next comparison is made against the
						// raw value.
						ImageLoader.getInstance().displayImage(UnitUtils.getImgUrl100(s.avatar), headpic);
						headpic.setTag(s.avatar == null ? "" : s.avatar); // 保存当前加载图片的 URL
					}

					// The split argument is a regex, so the pipe is escaped. "a|b|c" gives three
					// pieces and selects case 3. An empty string gives one empty piece, which
					// selects case 1. Trailing empty pieces are dropped, so "a|b|" counts as 2.
					String[] imgs = s.imgs.split("\\|");

					Integer imgcount = imgs.length;
					// With more than four pieces no case matches, and the image views keep their
					// earlier visibility.
					switch (imgcount) {
					case 1:
						xiangqing_img1.setVisibility(View.VISIBLE);
						xiangqing_img2.setVisibility(View.GONE);
						xiangqing_img3.setVisibility(View.GONE);
						xiangqing_img4.setVisibility(View.GONE);

						ImageLoader.getInstance().displayImage(imgs[0], xiangqing_img1);
						break;
					case 2:
						xiangqing_img1.setVisibility(View.VISIBLE);
						xiangqing_img2.setVisibility(View.VISIBLE);
						xiangqing_img3.setVisibility(View.GONE);
						xiangqing_img4.setVisibility(View.GONE);

						ImageLoader.getInstance().displayImage(imgs[0], xiangqing_img1);
						ImageLoader.getInstance().displayImage(imgs[1], xiangqing_img2);
						break;
					case 3:
						xiangqing_img1.setVisibility(View.VISIBLE);
						xiangqing_img2.setVisibility(View.VISIBLE);
						xiangqing_img3.setVisibility(View.VISIBLE);
						xiangqing_img4.setVisibility(View.GONE);

						ImageLoader.getInstance().displayImage(imgs[0], xiangqing_img1);
						ImageLoader.getInstance().displayImage(imgs[1], xiangqing_img2);
						ImageLoader.getInstance().displayImage(imgs[2], xiangqing_img3);
						break;
					case 4:
						xiangqing_img1.setVisibility(View.VISIBLE);
						xiangqing_img2.setVisibility(View.VISIBLE);
						xiangqing_img3.setVisibility(View.VISIBLE);
						xiangqing_img4.setVisibility(View.VISIBLE);

						ImageLoader.getInstance().displayImage(imgs[0], xiangqing_img1);
						ImageLoader.getInstance().displayImage(imgs[1], xiangqing_img2);
						ImageLoader.getInstance().displayImage(imgs[2], xiangqing_img3);
						ImageLoader.getInstance().displayImage(imgs[3], xiangqing_img4);
						break;
					}

				} else {
					Toast.makeText(context, "错误：" + ":" + result.Error, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void requestError(VolleyError e) {
				// Network and parse failures are handed to ErrorUtils, which receives this
				// activity's context.
				ErrorUtils.showError(e, context);

			}
		});

	}

}
