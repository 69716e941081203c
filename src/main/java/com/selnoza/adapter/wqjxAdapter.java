/*
 * Binds wqjxModel rows into cell_wqjx cells: an avatar, a name, a user id, several counts and
 * texts, and a tap that opens JxxqActivity for the row's sid. Rows are recycled through a
 * ViewHolder kept in the view tag. Avatar loading also uses the ImageView's own tag to remember
 * the last avatar path shown, so a recycled row can tell whether its image must change. setData
 * replaces the list, append extends it, and both notify observers.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.JxxqActivity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.wqjxModel;
import com.selnoza.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class wqjxAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setData and append copy items into it.
     */
    private List<wqjxModel> data = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public wqjxAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<wqjxModel> mdata) {
        data.clear();
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    public void append(List<wqjxModel> mdata) {
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public wqjxModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cell_wqjx, null);
            holder.headpic = (ImageView) convertView.findViewById(R.id.headpic);
            // Setting the tag to "" at creation means reading it during binding never meets null.
            holder.headpic.setTag("");
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.Num = (TextView) convertView.findViewById(R.id.Num);
            holder.Timece = (TextView) convertView.findViewById(R.id.Timece);
            holder.wqjx_id = (TextView) convertView.findViewById(R.id.wqjx_id);
            holder.jxtime = (TextView) convertView.findViewById(R.id.jxtime);
            holder.qishu = (TextView) convertView.findViewById(R.id.qishu);
            holder.wqjx_shengshi = (TextView) convertView.findViewById(R.id.wqjx_shengshi);
            holder.wq = (LinearLayout) convertView.findViewById(R.id.wq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Attached again on every bind so the tap opens the sid of the current row.
        setClickListener(holder.wq,position) ;
        // The avatar path this possibly recycled view last showed.
        String imgurl = holder.headpic.getTag().toString();

        // A null or empty avatar shows the default icon, drops a load still pending for this
        // recycled view, and leaves the tag unchanged.
        if (data.get(position).avatar == null || data.get(position).avatar.equals("")) {
            //头像为空
            ImageLoader.getInstance().cancelDisplayTask(holder.headpic);
            holder.headpic.setImageResource(R.mipmap.user_icon);
        } else {
            // When the avatar differs from the one already shown, the default icon goes up first,
            // so a recycled row doesn't show another user's picture while loading. When it is the
            // same, the current image stays.
            if (!imgurl.equals(data.get(position).avatar)) {
                //头像已变化，先显示默认头像
                holder.headpic.setImageResource(R.mipmap.user_icon);
            }
            // Loads the avatar through the path from getImgUrl100 on every bind, even when the
            // path has not changed.
            ImageLoader.getInstance().displayImage(UnitUtils.getImgUrl100(data.get(position).avatar), holder.headpic);
            //设置图片地址到tag
            holder.headpic.setTag(data.get(position).avatar == null ? "" : data.get(position).avatar);
        }
        holder.name.setText(data.get(position).u_name);
        // The user id is followed by a label meaning "unique, unchanging identifier".
        holder.wqjx_id.setText(data.get(position).userid + "(唯一不变标识)");
        holder.Num.setText(data.get(position).u_no);
        holder.Timece.setText(data.get(position).num);
        holder.qishu.setText(data.get(position).stagenum);
        holder.jxtime.setText(data.get(position).endtime);
        holder.wqjx_shengshi.setText(data.get(position).shengshi);

        return convertView;
    }

    public final class ViewHolder {
        public ImageView headpic;
        public TextView name;
        public TextView Num;
        public TextView Timece;
        public TextView qishu;
        public TextView wqjx_id;
        public TextView wqjx_shengshi;
        public TextView jxtime;
        public LinearLayout wq;
    }

    /**
     * The listener captures position, so it must be attached again whenever the view is rebound to
     * another row.
     */
    public void setClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v)  {
                Intent intent=new Intent(context, JxxqActivity.class);
                // Only sid is passed to the next screen.
                intent.putExtra("sid",data.get(position).sid);
                context.startActivity(intent);
            }
        });
    }
}
