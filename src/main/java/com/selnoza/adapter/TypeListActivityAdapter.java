/*
 * Binds a list of typeListModel rows to cell_type cells, reusing inflated rows through a
 * ViewHolder kept in each row's tag. setData replaces the backing list and append extends it, and
 * each then notifies observers so getView redraws. Each row shows an image, two counts parsed from
 * numeric strings, a name and a progress percentage. Two tappable areas share one listener factory
 * that branches on the clicked view's id: one opens a detail screen, the other adds the row to a
 * shopping list stored as JSON through SharedPreferencesUtils.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnoza.aliduobao.Dbjpxq_Activity;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.qdModel;
import com.selnoza.entity.typeListModel;
import com.selnoza.util.MyProgressBar;
import com.selnoza.util.UnitUtils;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类产品列表适配器
 */
public class TypeListActivityAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setData and append copy the caller's items into it, so later
     * changes to the caller's list are not seen until one of them is called again.
     */
    private List<typeListModel> data = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;
    /**
     * The click handler uses this one Gson instance both to read the stored shopping-list JSON and
     * to write it back.
     */
    private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    public TypeListActivityAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<typeListModel> getData() {
        return data;
    }

    /**
     * Clears first and then adds, so the new items fully replace the old ones; a null argument
     * makes addAll throw.
     */
    public void setData(List<typeListModel> mdata) {
        data.clear();
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    /**
     * Adds the items after the existing ones and keeps the current order.
     */
    public void append(List<typeListModel> mdata) {
        data.addAll(mdata);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public typeListModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // All binding runs inside this try, so a parse failure such as a non-numeric toale is only
        // printed, and the row comes back partly bound, possibly still showing values from a
        // recycled view.
        try {

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.cell_type, null);
                holder.tupian = (ImageView) convertView.findViewById(R.id.tupian);
                holder.tupian.setTag("");
                holder.db_cjsl = (TextView) convertView.findViewById(R.id.db_cjsl);
                holder.dianji = (RelativeLayout) convertView.findViewById(R.id.dianji);
                holder.dianjigouwuche = (RelativeLayout) convertView.findViewById(R.id.dianjigouwuche);
                holder.dbSl = (TextView) convertView.findViewById(R.id.dbSl);
                holder.db_zx = (TextView) convertView.findViewById(R.id.db_zx);
                holder.progressBar1 = (MyProgressBar) convertView.findViewById(R.id.progressBar1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(UnitUtils.getImgUrl100(data.get(position).img), holder.tupian);
            // Keeps the raw image path on the view's tag, with null mapped to "".
            holder.tupian.setTag(data.get(position).img == null ? "" : data.get(position).img);
            // The counts arrive as numeric strings and are shown cut down to int, so "12.7" shows
            // as 12.
            double toale = Double.valueOf(data.get(position).toale);
            holder.db_cjsl.setText(String.valueOf((int) toale));
            double sunk = Double.valueOf(data.get(position).sunk);
            holder.dbSl.setText(String.valueOf((int) sunk));
            holder.db_zx.setText(data.get(position).g_name);
            double ysunk = Double.valueOf(data.get(position).ysunk);
            // The percentage is ysunk/toale, cut down to int. For example, ysunk 3 and toale 500
            // give 300/500 = 0.6, which truncates to 0 and is raised to 1 below so any nonzero
            // progress stays visible. A toale of 0 gives Infinity (cast to Integer.MAX_VALUE) or
            // NaN (cast to 0).
            Integer baifenbi = (int) (ysunk * 100 / toale);
            if (ysunk != 0 && baifenbi == 0) {
                baifenbi = 1;
            }
            holder.progressBar1.setProgress(baifenbi);
            // Listeners are attached again on every bind, so a recycled row's taps use the current
            // position and not the one it was first built for.
            setClickListener(holder.dianji, position);
            setClickListener(holder.dianjigouwuche, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * A single listener type serves both tappable areas and decides what to do from the clicked
     * view's id.
     */
    public void setClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.dianji) {
                    // Opens Dbjpxq_Activity with the row's sid and gid as extras.
                    Intent intent = new Intent(context, Dbjpxq_Activity.class);
                    intent.putExtra("sid", getItem(position).sid);
                    intent.putExtra("gid", getItem(position).gid);
                    context.startActivity(intent);
                } else if (v.getId() == R.id.dianjigouwuche) {
                    SharedPreferencesUtils.getID();
                    String gid = getItem(position).gid;
                    String sid = getItem(position).sid;
                    double toale = Double.valueOf(getItem(position).toale);
                    double sunk = Double.valueOf(getItem(position).sunk);
                    List<qdModel> jsonArray = null;
                    boolean exist = false;
                    try {
                        // The stored list is a JSON array of qdModel; an empty string means
                        // nothing has been stored yet, which the else branch handles.
                        String json = SharedPreferencesUtils.getShopData();
                        if (!json.equals("")) {
                            jsonArray = mGson.fromJson(json, new TypeToken<List<qdModel>>() {
                            }.getType());
                            // With 12 or more stored entries, it shows a "cart full" toast and
                            // stops, so taps can never push the list past 12.
                            if (jsonArray.size() > 11) {
                                Toast.makeText(context, "购物车已满", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Duplicates are matched by _id against the row's gid. A match leaves
                            // storage unchanged but still shows the same success toast.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                if (jsonArray.get(i)._id.equals(gid)) {
                                    exist = true;
                                    break;
                                }
                            }
                            // Builds the entry from the row with buynum fixed at "5"; the counts
                            // are cut down to int as in getView.
                            qdModel q = new qdModel();
                            q._id = gid;
                            q.sid = sid;
                            q.mc = getItem(position).g_name;
                            q.zx = String.valueOf((int) toale);
                            q.sy = String.valueOf((int) sunk);
                            q.img = getItem(position).img;
                            q.buynum = "5";
                            q.mincount = getItem(position).mincount;
                            q.timg = getItem(position).timg;
                            if (!exist) {
                                jsonArray.add(q);
                                // Serializes using the list's runtime class and overwrites the
                                // whole stored string.
                                SharedPreferencesUtils.putShopData(mGson.toJson(jsonArray, jsonArray.getClass()));
                                Toast.makeText(context, "成功加入清单", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "成功加入清单", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The first item starts a fresh one-element list.
                            jsonArray = new ArrayList<>();
                            qdModel q = new qdModel();
                            q._id = gid;
                            q.sid = sid;
                            q.mc = getItem(position).g_name;
                            q.zx = String.valueOf((int) toale);
                            q.sy = String.valueOf((int) sunk);
                            q.img = getItem(position).img;
                            q.buynum = "5";
                            q.mincount = getItem(position).mincount;
                            q.timg = getItem(position).timg;
                            jsonArray.add(q);
                            SharedPreferencesUtils.putShopData(mGson.toJson(jsonArray, jsonArray.getClass()));
                            Toast.makeText(context, "成功加入清单", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Malformed JSON, a null stored list or a null _id lands here: the error
                        // is printed, nothing is saved and no toast appears.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Caches the child views of one inflated cell so each rebind skips findViewById.
     */
    public final class ViewHolder {
        public ImageView tupian;
        public TextView db_cjsl;
        public TextView db_zx;
        public TextView dbSl;
        public MyProgressBar progressBar1;
        public RelativeLayout dianji;
        public RelativeLayout dianjigouwuche;

    }
}
