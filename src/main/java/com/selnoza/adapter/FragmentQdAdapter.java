/*
 * Shows cart entries (qdModel) in a list: each row has images, a name, two text fields, a
 * buy-count EditText, and buttons for plus one, minus one, the maximum, and delete. Counts are
 * kept as strings in buynum and held between 1 and sy. Every count change or removal writes the
 * whole list as JSON through SharedPreferencesUtils.putShopData and then calls refreshQdHj, so the
 * context must be a ZnMainActivity. The EditText's tag holds the row's current position and is
 * reset on each bind, so handlers reach the right entry after views are recycled.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.R;
import com.selnoza.aliduobao.ZnMainActivity;
import com.selnoza.entity.qdModel;
import com.selnoza.util.DialogUtils;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentQdAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	Context context;
	Integer ID;
	/**
	 * Serializes the entire data list each time a row changes, so storage always holds the full
	 * cart and not one entry.
	 */
	private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
	/**
	 * The adapter's own list: setData and append copy elements into it, so the caller's list
	 * object is never held.
	 */
	private  List<qdModel> data = new ArrayList<>();
	public FragmentQdAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	public void setData(List<qdModel> mdata){
		this.data.clear();
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}
	/**
	 * Returns the live list, not a copy; changes made through it appear after refreshview.
	 */
	public List<qdModel> getData(){
		return data;
	}
	public void refreshview(){
		super.notifyDataSetChanged();
	}
	/**
	 * Adds to the end without checking for entries already present.
	 */
	public void append(List<qdModel> mdata){
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public qdModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void getposition(Integer userId) {
		ID = userId;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.fragment_qd1, null);
			
			holder.qdtp = (ImageView)convertView.findViewById(R.id.qd_sp);
			holder.zhuanqvtu = (ImageView)convertView.findViewById(R.id.zhuanqvtu);
			holder.qdmc = (TextView)convertView.findViewById(R.id.qd_tl);
			holder.qdzx = (TextView)convertView.findViewById(R.id.qd_sl);
			holder.qdsy = (TextView)convertView.findViewById(R.id.qd_sy);
			holder.bAdd = (Button)convertView.findViewById(R.id.bAdd);
			holder.baowei = (Button)convertView.findViewById(R.id.baowei);
			holder.bjs = (EditText)convertView.findViewById(R.id.bjs);
			holder.breduce = (Button)convertView.findViewById(R.id.bReduce);
			holder.spdt = (Button)convertView.findViewById(R.id.qd_dt);
			
			convertView.setTag(holder);
			// The click handlers and the watcher read this tag when they fire, not when they are
			// created, so it must be set on both the fresh and the recycled path.
			holder.bjs.setTag(position);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
			holder.bjs.setTag(position);
		}
		
		// The badge image appears only for a non-empty timg; INVISIBLE keeps its space in the
		// layout.
		if (data.get(position).timg != null && !data.get(position).timg.equals("")) {
			holder.zhuanqvtu.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					data.get(position).timg,holder.zhuanqvtu);
		}
		else{
			holder.zhuanqvtu.setVisibility(View.INVISIBLE);
		}
		try {
			holder.qdmc.setText(data.get(position).mc);
			holder.qdzx.setText(data.get(position).zx);
			holder.qdsy.setText(data.get(position).sy);
			// On a recycled row the watcher from the earlier bind is still attached here, and the
			// tag already points to the new position, so this setText runs it: the new entry's
			// count is clamped and saved.
			holder.bjs.setText(data.get(position).buynum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Handlers capture the EditText, not the position, and look the entry up through its tag.
		final EditText curText = holder.bjs;
		holder.bAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!curText.getText().toString().isEmpty()) {
					int curnum = Integer.valueOf(curText.getText().toString());
					int pos = (int)curText.getTag();
					curnum = curnum + 1;

					// sy is parsed on every click and must be an integer string; for example, a
					// count of 5 with sy "5" goes to 6 and is clamped back to 5.
					if (curnum > Integer.valueOf(data.get(pos).sy)){
						curnum = Integer.valueOf(data.get(pos).sy);
					}
					
					
					// This setText also fires the current watcher, which clamps and saves; the
					// lines below then store and save the same value again.
					curText.setText(Integer.toString(curnum));
					data.get(pos).buynum = Integer.toString(curnum);
					String jsonData = mGson.toJson(data, data.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
					((ZnMainActivity)context).refreshQdHj();
				}
		}});
		holder.breduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!curText.getText().toString().isEmpty()) {
					int curnum = Integer.valueOf(curText.getText().toString());
					int pos = (int)curText.getTag();
					curnum = curnum - 1;

					// The floor is 1: a count of 1 goes to 0 and is reset to 1.
					if (curnum == 0){
						curnum = 1;
					}
					curText.setText(Integer.toString(curnum));
					data.get(pos).buynum = Integer.toString(curnum);
					String jsonData = mGson.toJson(data, data.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
					((ZnMainActivity)context).refreshQdHj();
				}
		}});
		holder.baowei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!curText.getText().toString().isEmpty()) {
					int curnum = Integer.valueOf(curText.getText().toString());
					int pos = (int)curText.getTag();
					
					// Jumps straight to sy; the current text only needs to be non-empty.
					curnum = Integer.valueOf((data.get(pos).sy));
					
					
					curText.setText(Integer.toString(curnum));
					data.get(pos).buynum = Integer.toString(curnum);
					String jsonData = mGson.toJson(data, data.getClass());
					SharedPreferencesUtils.putShopData(jsonData);
					((ZnMainActivity)context).refreshQdHj();
				}
		}});
		// A recycled row drops the watcher of its earlier bind, so each edit runs one watcher.
		holder.bjs.removeTextChangedListener(holder.watcher);
		// The watcher is kept in the holder so that the next bind of this view can detach it.
		holder.bjs.addTextChangedListener(holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
						int pos = (int)curText.getTag();
						// Empty text stores "1" but leaves the field empty, so the user can keep
						// typing.
						if(s.toString().isEmpty()) {
							data.get(pos).buynum = "1";
						}else {
							//1.如果数字为0或负数，设为1；
							//2.如果大于库存，设为库存；
							//3.其他为实际填写数字；
							int curnum = Integer.valueOf(s.toString());
							// With sy "10": "0" becomes "1", "25" becomes "10", and "7" is stored
							// as typed. Each setText here re-enters this watcher once, and that
							// second pass finds an in-range value and stops.
							if (curnum <= 0) {
								data.get(pos).buynum = "1";
								curText.setText("1");

							}else if (curnum > Integer.valueOf(data.get(pos).sy)) {
								data.get(pos).buynum = data.get(pos).sy;
								curText.setText(data.get(pos).sy);
							}else {
								data.get(pos).buynum = s.toString();
							}
						}
						String jsonData = mGson.toJson(data, data.getClass());
						SharedPreferencesUtils.putShopData(jsonData);
						((ZnMainActivity)context).refreshQdHj();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		holder.spdt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtils.tYDialog(context,"确定删除我吗？","确定","取消",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
							// Uses the position captured when this row was last bound, not the
							// tag.
							data.remove(data.get(position));
							// Notifies first so the list redraws, then saves and refreshes the
							// total.
							refreshview();
							String jsonData = mGson.toJson(data, data.getClass());
							SharedPreferencesUtils.putShopData(jsonData);
							((ZnMainActivity)context).refreshQdHj();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				},new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
			}
		});
		
		// The main image is loaded from img on every bind.
		ImageLoader.getInstance().displayImage(
				data.get(position).img,holder.qdtp);
		
		
		return convertView;
	}


	/**
	 * Caches row views; watcher holds the TextWatcher now attached to bjs.
	 */
	public final class ViewHolder {

		public Button baowei;
		public Button bAdd;
		public ImageView qdtp;
		public ImageView zhuanqvtu;
		public TextView qdmc;
		public TextView qdzx;
		public TextView qdsy;
		public EditText bjs;
		public TextWatcher watcher;
		public Button breduce;
		
		public Button spdt;
	}

}
