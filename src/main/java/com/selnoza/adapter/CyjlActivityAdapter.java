/*
 * Binds a list of Sycyjl records to rows inflated from cell_cyjl, each showing an avatar, u_name,
 * shengshi in parentheses, partincount and buytime. setData replaces the rows and append adds to
 * the end, and both notify the list so it rebinds. getView reuses rows through a ViewHolder kept
 * as the view's tag. The ImageView's own tag stores the avatar last requested for that row, so a
 * recycled row can tell when it has switched to a different user.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.Sycyjl;
import com.selnoza.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class CyjlActivityAdapter extends BaseAdapter {
	/**
	 * Holds copies of the elements passed to setData or append, not the caller's list, so later
	 * changes to that list reach the view only through another call.
	 */
	private List<Sycyjl> data = new ArrayList<Sycyjl>();
	Context context;
	LayoutInflater mInflater;

	public CyjlActivityAdapter(Context mContext) {
		context = mContext;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Sycyjl> mdata) {
		data.clear();
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	public void append(List<Sycyjl> mdata) {
		data.addAll(mdata);
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Sycyjl getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids never tell rows apart.
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		  ViewHolder holder;
          if (convertView == null) {
                  holder = new ViewHolder();
                  convertView = mInflater.inflate(R.layout.cell_cyjl, null);
                 
                  holder.headpic = (ImageView) convertView.findViewById(R.id.headpic);
                  // Seeds the tag with an empty string so the getTag().toString() call below has a
                  // value on a freshly inflated row.
                  holder.headpic.setTag("");
                  holder.cyjl_txt1 = (TextView) convertView.findViewById(R.id.cyjl_txt1);
                  holder.cyjl_txt2 = (TextView) convertView.findViewById(R.id.cyjl_txt2);
                 
                 
                  holder.cyjl_txt4 = (TextView) convertView.findViewById(R.id.cyjl_txt4);
                
                 
                  holder.cyjl_txt6 = (TextView) convertView.findViewById(R.id.cyjl_txt6);
                 
                  convertView.setTag(holder);
          } else {
                  holder = (ViewHolder) convertView.getTag();
          }
       
        // This is the avatar this ImageView was last asked to load; only the non-empty branch
        // below changes it.
        String imgurl = holder.headpic.getTag().toString();

        // A null or empty avatar shows the default icon and drops a load still pending for this
        // recycled view.
        if(data.get(position).avatar == null || data.get(position).avatar.equals("")){
    		ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
    		holder.headpic.setImageResource(R.mipmap.user_icon);
    	}else{
    		// Only a change of avatar resets the picture to the default icon first, so a recycled
    		// row does not keep showing the previous user while the new image loads. Rebinding the
    		// same avatar leaves the shown image in place.
    		if(!imgurl.equals(data.get(position).avatar)){
    			holder.headpic.setImageResource(R.mipmap.user_icon);
    		}
    	
    		ImageLoader.getInstance().displayImage(UnitUtils.getImgUrl100(data.get(position).avatar),holder.headpic);  
    		// Stores the raw avatar value, not the sized URL, because the comparison above checks
    		// against the raw value.
    		holder.headpic.setTag(data.get(position).avatar==null?"":data.get(position).avatar);
    	}  

         holder.cyjl_txt1.setText(data.get(position).u_name);
         holder.cyjl_txt2.setText("("+data.get(position).shengshi+")");
         holder.cyjl_txt4.setText(data.get(position).partincount);
         holder.cyjl_txt6.setText(data.get(position).buytime);
        return convertView;
	}
	/**
	 * Views are looked up once at inflation, so rebinding a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public ImageView headpic;
		public TextView cyjl_txt1;
		public TextView cyjl_txt2;
		public TextView cyjl_txt4;
		public TextView cyjl_txt6;
	}
}
