/*
 * Lets the user write a post for the period in the "sid" extra and pick images one at a time. Each
 * picked image is copied into a temporary cache file and shown in the next free slot. On submit,
 * the text and the files are sent as multipart parts through UploadFileTask. A server answer with
 * ErrorCode "0" opens ZnMainActivity with type 100 and closes this screen. Any other outcome shows
 * a message and keeps the screen.
 */
package com.selnoza.aliduobao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnoza.common.task.SimpleTaskListener;
import com.selnoza.common.task.TaskResult;
import com.selnoza.common.task.UploadFileTask;
import com.selnoza.entity.subListResultModel;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.PublicWay;
import com.torneno.util.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

// 晒单：中奖的期（sid）写内容、选最多PublicWay.num张图片，上传到服务器
public class ShaidanActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the image picker; onActivityResult ignores results with any other code.
	 */
	private static final int PICK_IMAGE = 1;
	EditText nr;
	/**
	 * Four preview slots. files.size() is the index of the next free slot, so files and imgs have
	 * to grow together.
	 */
	ImageView[] imgs;
	List<File> files = new ArrayList<File>();
	String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shaidan);
		sid = getIntent().getStringExtra("sid");
		nr = (EditText) findViewById(R.id.sd_nr);
		imgs = new ImageView[] { (ImageView) findViewById(R.id.sd_img0),
				(ImageView) findViewById(R.id.sd_img1), (ImageView) findViewById(R.id.sd_img2),
				(ImageView) findViewById(R.id.sd_img3) };
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
		findViewById(R.id.sd_add).setOnClickListener(this);
		findViewById(R.id.sd_fb).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_bake_button:
			finish();
			break;
		case R.id.sd_add:
			// Once PublicWay.num images are picked, the picker is no longer opened.
			if (files.size() >= PublicWay.num) {
				Toast.makeText(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
			break;
		case R.id.sd_fb:
			commite();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from other requests, a cancelled picker, or a result without a URI are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		// 选中的内容先复制成缓存文件，上传时用
		try {
			// The picked URI is read through the content resolver and copied into a real file,
			// because FileBody in commite needs a File.
			File file = File.createTempFile("shaidan", ".jpg", getCacheDir());
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			// The slot is chosen before the file is added. The first image goes to slot 0 and the
			// list then has size 1, so the next image goes to slot 1.
			imgs[files.size()].setImageURI(Uri.fromFile(file));
			imgs[files.size()].setVisibility(View.VISIBLE);
			files.add(file);
		} catch (Exception e) {
			e.printStackTrace();
			// On any read or copy failure the file is not added, so the slot count stays the same.
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void commite() {
		String detail = nr.getText().toString();
		// Text that is empty after trimming is refused. Images are optional.
		if (detail.trim().equals("")) {
			Toast.makeText(this, "请填写晒单内容", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			MultipartEntity entity = new MultipartEntity();
			// The text is encoded as UTF-8 so Chinese characters arrive unchanged. Images follow
			// as parts named img0, img1 and so on, in the order they were picked.
			entity.addPart("detail", new StringBody(detail, Charset.forName("UTF-8")));
			for (int i = 0; i < files.size(); i++) {
				entity.addPart("img" + i, new FileBody(files.get(i)));
			}
			// The user id and sid go into the URL as quoted JSON strings, together with the stored
			// mobile number and password.
			String url = HttpUtil.getUrl("SaveSun", "\"uid\":\"" + SharedPreferencesUtils.getID()
					+ "\",\"sid\":\"" + sid + "\"", SharedPreferencesUtils.getmobile(),
					SharedPreferencesUtils.getPassWord());
			new UploadFileTask(url, entity, new SimpleTaskListener(this) {
				@Override
				protected void onSuccess(TaskResult.TaskResultItem result, Object tag) {
					// The raw answer is parsed as subListResultModel. Only ErrorCode "0" counts as
					// success.
					subListResultModel s = new Gson().fromJson(result.getRawResult(),
							subListResultModel.class);
					if (s.Error.ErrorCode.equals("0")) {
						Toast.makeText(ShaidanActivity.this, s.Error.ErrorMessage,
								Toast.LENGTH_SHORT).show();
						// 到晒单页看刚发的晒单
						Intent i = new Intent(ShaidanActivity.this, ZnMainActivity.class);
						i.putExtra("type", 100);
						startActivity(i);
						finish();
					} else {
						Toast.makeText(ShaidanActivity.this, "晒单失败：" + s.Error.ErrorMessage,
								Toast.LENGTH_SHORT).show();
					}
				}

				// Each failure kind gets its own message, and the screen stays open so the user
				// can try again.
				@Override
				protected void onServerError(Object tag) {
					Toast.makeText(ShaidanActivity.this, "服务器出错了", Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void onNetworkError(Object tag) {
					Toast.makeText(ShaidanActivity.this, "网络加载数据出错了", Toast.LENGTH_SHORT).show();
				}

				@Override
				protected void onLocalError(Integer errorCode, String errorMessage, Object tag) {
					Toast.makeText(ShaidanActivity.this, "晒单失败：" + errorMessage,
							Toast.LENGTH_SHORT).show();
				}
			}).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
