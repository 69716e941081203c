/*
 * Builds its whole view tree in code and drives it through a fluent chain in which every setter
 * and show() touch views created by builder(). The setters only record visibility flags and
 * contents; show() applies every flag in one pass, so the message is visible by default while the
 * title, input and buttons stay hidden until set or requested.
 */
package com.selnoza.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS风格的提示框：标题、消息、输入框、左右两个按钮。用法：new IosAlertDialog(context).builder()，
 * 再依次设置，最后show()。按钮只在设置后显示，点击先关闭对话框再回调；输入框只在要求时显示。
 */
public class IosAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private EditText editText;
	private Button btnNeg;
	private Button btnPos;
	/**
	 * These flags are read only in show(), so they can be changed at any point between builder()
	 * and show().
	 */
	private boolean showTitle = false;
	private boolean showMsg = true;
	private boolean showEditText = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public IosAlertDialog(Context context) {
		this.context = context;
	}

	public IosAlertDialog builder() {
		// 15 dp padding, converted for this context's density, used around the title, message and
		// input and above the buttons.
		int pad = UnitUtils.dip2px(context, 15);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// A minimum width of 270 dp keeps a short message from shrinking the dialog.
		layout.setMinimumWidth(UnitUtils.dip2px(context, 270));

		txtTitle = new TextView(context);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextSize(18);
		txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
		txtTitle.setTextColor(Color.BLACK);
		txtTitle.setPadding(pad, pad, pad, 0);
		layout.addView(txtTitle);

		txtMsg = new TextView(context);
		txtMsg.setGravity(Gravity.CENTER);
		txtMsg.setTextSize(16);
		txtMsg.setTextColor(Color.BLACK);
		txtMsg.setPadding(pad, pad, pad, 0);
		layout.addView(txtMsg);

		editText = new EditText(context);
		editText.setSingleLine(true);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		editParams.setMargins(pad, pad, pad, 0);
		// Always added to the layout; show() hides it unless setIsShowEditText(true) was called.
		layout.addView(editText, editParams);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(0, pad, 0, 0);
		btnNeg = new Button(context);
		btnPos = new Button(context);
		// Width 0 with weight 1 each splits the row evenly; when one button is GONE, the other
		// fills the whole row.
		buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnPos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);

		dialog = new Dialog(context);
		// Window features have to be requested before setContentView, so this order must stay.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// A transparent window background removes the default dialog frame, so only the white
		// layout shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return this;
	}

	public IosAlertDialog setTitle(String title) {
		showTitle = true;
		txtTitle.setText(title);
		return this;
	}

	/**
	 * Setting text does not touch showMsg, so setIsShowMsg(false) hides the message even after
	 * this call.
	 */
	public IosAlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		return this;
	}

	public IosAlertDialog setMsg(int resId) {
		txtMsg.setText(resId);
		return this;
	}

	public IosAlertDialog setIsShowMsg(boolean isShowMsg) {
		showMsg = isShowMsg;
		return this;
	}

	public IosAlertDialog setIsShowEditText(boolean isShowEditText) {
		showEditText = isShowEditText;
		return this;
	}

	public IosAlertDialog setEditTextContent(String content) {
		editText.setText(content);
		return this;
	}

	/**
	 * Reads the field whether or not it is visible.
	 */
	public String getEditTextContent() {
		return editText.getText().toString();
	}

	public IosAlertDialog setEditTextHint(String hint) {
		editText.setHint(hint);
		return this;
	}

	/**
	 * Forwarded straight to the Dialog, so it only works after builder().
	 */
	public IosAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		showPosBtn = true;
		setButton(btnPos, text, listener);
		return this;
	}

	public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		showNegBtn = true;
		setButton(btnNeg, text, listener);
		return this;
	}

	/**
	 * Shared by both buttons: the wrapper dismisses the dialog before the caller's listener runs,
	 * and a null listener just closes it.
	 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
	}

	/**
	 * Flags are applied on every call, so setters used between two show() calls take effect the
	 * second time.
	 */
	public void show() {
		txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
		editText.setVisibility(showEditText ? View.VISIBLE : View.GONE);
		btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
