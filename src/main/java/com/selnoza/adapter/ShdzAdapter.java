/*
 * Lists shipping addresses in cell_shdz rows showing recipient, phone, full address, a delete
 * control and a default button. Delete asks for confirmation in a dialog, then setDel sends a
 * DelAddress request; the default button calls setSelect, which sends a GetMr request. Both
 * replies count as success only when the error code reads "0", after which the local list is
 * updated and getsuss redraws it. Other codes show the server's message in a toast, and request
 * errors go to ErrorUtils.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.shdzModel;
import com.selnoza.entity.shdzMrListResultModel;
import com.selnoza.util.AlertDialogok;
import com.selnoza.util.ErrorUtils;
import com.selnoza.util.HttpUtil;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.List;

public class ShdzAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	private List<shdzModel> data = new ArrayList<shdzModel>();

	public ShdzAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setData(List<shdzModel> mdata) {
		this.data.clear();
		this.data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public shdzModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_shdz, null);
			holder.dblxr = (TextView) convertView.findViewById(R.id.dbLxr);
			holder.dbsjh = (TextView) convertView.findViewById(R.id.dbSjh);
			holder.dbDz = (TextView) convertView.findViewById(R.id.dbDz);
			holder.dbdel = (RelativeLayout) convertView.findViewById(R.id.sh_del);
			holder.dbmr = (Button) convertView.findViewById(R.id.dbMr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set again on each bind so the listener captures the position this recycled row now
		// shows.
		holder.dbdel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialogok.Builder builder = new AlertDialogok.Builder(context);
				builder.setMessage("真的要删除这个地址吗？");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes before the request is sent; the row stays until the
						// server confirms.
						dialog.dismiss();
						setDel(position);
					}
				});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
		});

		holder.dblxr.setText("收货人："+data.get(position)._shouhuoren);
		holder.dbsjh.setText("手机号："+data.get(position)._moblie);
		// Province, city, county and street are joined with single spaces after the label.
		holder.dbDz.setText("收货地址："+data.get(position)._sheng+" "+data.get(position)._shi+" "+data.get(position)._xian+" "+data.get(position)._address);

        // "1" marks the default address. _isdefault must be non-null or equals throws. The
        // default's button has no listener, so a recycled row loses the one of its earlier address.
        if(data.get(position)._isdefault.equals("1")){
            holder.dbmr.setOnClickListener(null);
            holder.dbmr.setText("默认");
            holder.dbmr.setTextColor(0xffffffff);
            holder.dbmr.setBackgroundColor(Color.parseColor("#3da10b"));
        }else{
            holder.dbmr.setText("设置默认");
            holder.dbmr.setTextColor(0xff000000);
            holder.dbmr.setBackgroundColor(Color.parseColor("#e2e2e2"));
            holder.dbmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					setSelect(position);
                }
            });
        }

		return convertView;
	}

    public void setSelect(final int position){
        // The id is pasted into the query without quotes; for example id 12 gives "id":12,"Mr":1.
        String id = data.get(position)._id;

        String url = HttpUtil.getUrl("GetMr","\"id\":" + id + ",\"Mr\":1");
        Log.e("url",url);

        IRequest.get(context,url,shdzMrListResultModel.class,new RequestJsonListener<shdzMrListResultModel>(){

            @Override
            public void requestSuccess(shdzMrListResultModel net) {
                if(net.Error.ErrorCode.toString().equals("0")){

                    // Clears every default flag before setting one, so locally at most one address
                    // is marked "1".
                    for (shdzModel item:data){
                        item._isdefault = "0";
                    }

                    // Marks the row by the index captured when the request was made.
                    data.get(position)._isdefault = "1";
                    Toast.makeText(context, "设置成功！", Toast.LENGTH_SHORT).show();
                    getsuss();
                } else{
                    Toast.makeText(context, "失败：:"+net.Error.ErrorMessage, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void requestError(VolleyError error) {
                ErrorUtils.showError(error, context);
            }
        });

    }

    /**
     * Only redraws the list after a reply has changed the data.
     */
    public void getsuss(){
        super.notifyDataSetChanged();
    }

    /**
     * Deletes the address on the server, then drops it from the local list. position is the one
     * captured when the row was bound; the reply removes that address wherever it now is.
     */
    public void setDel(final int position){
		final String id = data.get(position)._id;
		// Captured before the request so the reply can remove this exact entry.
		final shdzModel item = data.get(position);

		// For example id 12 gives the fragment "id":12.
		String url = HttpUtil.getUrl("DelAddress","\"id\":" + id);
		Log.e("url",url);

		IRequest.get(context,url,shdzMrListResultModel.class,new RequestJsonListener<shdzMrListResultModel>(){

			@Override
			public void requestSuccess(shdzMrListResultModel net) {
				if(net.Error.ErrorCode.toString().equals("0")){

 					// Removes by object, not by index, as the list may have changed meanwhile.
 					data.remove(item);

					Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
					getsuss();
				} else{
					Toast.makeText(context, "失败：:"+net.Error.ErrorMessage, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void requestError(VolleyError error) {
				ErrorUtils.showError(error, context);
			}
		});
	}

	public final class ViewHolder {
		public TextView dblxr;
		public TextView dbsjh;
		public TextView dbDz;
		public Button dbmr;
		public RelativeLayout dbdel;
	}
}
