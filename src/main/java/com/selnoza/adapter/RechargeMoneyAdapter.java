/*
 * Offers recharge amounts as a list of cells, each a ChargeModel that is either a fixed-amount
 * Button or, when isqita is set, an editable field for another amount. Selection lives in the
 * models' isSelect flags: setSelect clears them all, marks one and redraws, and getSelect returns
 * the money of the first selected model or 0. Tapping a button or focusing the field calls
 * setSelect. Typing in the field writes the parsed value straight into that model's money, so
 * getSelect reads the typed amount.
 */
package com.selnoza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeMoneyAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInflater;
	List<ChargeModel> data = new ArrayList<>();

	public RechargeMoneyAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);

	}

	public void setData(List<ChargeModel> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ChargeModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new cell and attaches new listeners to
		// it.
		if (data.get(position).isqita) {
			// The root of cell_hotcity_qita must be an EditText or this cast throws
			// ClassCastException.
			final TextView	 view =  (EditText) LayoutInflater.from(context).inflate(
					R.layout.cell_hotcity_qita, null);
			// Fixes each cell at 35dp high, converted to pixels for this screen.
			int height = UnitUtils.dip2px(context, 35);

			AbsListView.LayoutParams paramesls = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(paramesls);
			// The new field shows the amount typed before, which money still holds.
			if (data.get(position).money != 0) {
				// The cast drops the fraction, so 12.5 shows as "12"; 0 leaves the field empty so
				// its hint shows.
				view.setText("" + (long) data.get(position).money);
			}

			view.setOnFocusChangeListener(new View.OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Selecting redraws the list, and the new field built for the selected row
						// then requests focus itself.
						setSelect(position);
					}

				}

			});

			view.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try{
						// Any text that does not parse, including empty text, stores 0; for
						// example "50" stores 50.0.
						data.get(position).money = Double.valueOf(s.toString());
					}catch (Exception e){
						data.get(position).money = 0;
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			if (data.get(position).isSelect) {
				// Focus is requested only on the selected field, so redraws of other rows do not
				// take focus from it.
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();

				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(Color.RED);
				view.setHintTextColor(Color.WHITE);
			} else {
				view.setTextColor(Color.parseColor("#666666"));
				view.setBackgroundColor(Color.parseColor("#cccccc"));
				view.setHintTextColor(Color.parseColor("#666666"));
			}
			return view;
		} else {

			Button view = (Button) LayoutInflater.from(context).inflate(
					R.layout.cell_hotcity, null);
			int height = UnitUtils.dip2px(context, 35);

			AbsListView.LayoutParams paramesls = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(paramesls);
			// The cast drops the fraction, so 9.99 would show as "9".
			view.setText("" + (int) data.get(position).money);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelect(position);
				}
			});
			if (data.get(position).isSelect) {
				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(Color.RED);
			} else {
				view.setTextColor(Color.parseColor("#666666"));
				view.setBackgroundColor(Color.parseColor("#cccccc"));
			}
			return view;
		}
	}

	/**
	 * Leaves exactly one model selected; a position out of range throws only after every flag was
	 * cleared.
	 */
	public void setSelect(int position) {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).isSelect = false;
		}
		data.get(position).isSelect = true;
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 both when nothing is selected and when the selected field holds empty or
	 * unparsable text.
	 */
	public double getSelect() {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelect) {
				return data.get(i).money;
			}
		}
		return 0;
	}

	/**
	 * Holds one choice; for the editable choice money is whatever was last typed.
	 */
	public static class ChargeModel {
		public double money;
		// 是否选中
		public boolean isSelect;

		// 是否其他
		public boolean isqita;

		/**
		 * The arguments map in order to money, isSelect and isqita.
		 */
		public ChargeModel(double _money,boolean _isSelect,boolean _isqita) {
			this.money = _money;
			this.isSelect = _isSelect;
			this.isqita = _isqita;
		}

	}
}
