/*
 * Builds and shows bottom-anchored menu popups over an activity. init creates a titled menu with
 * up to four text options, and initCustom creates a menu with two image-and-title options; both
 * have a cancel button. Either method stores its window in the popup field, which showPopWindow,
 * dismiss and the key and cancel listeners all read. One of the init methods must run before
 * showPopWindow, which otherwise only logs an error. Calling an init method again replaces the
 * stored window, and later show and dismiss calls act on the newest one.
 */
package com.selnoza.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnoza.aliduobao.R;

public class PopupwindowUtils {
	/**
	 * Anchor view; showPopWindow only uses it to find the window the popup is placed in.
	 */
	View ViewParent;//popupwindow的父布局
	private PopupWindow popup;
	/**
	 * Used to inflate the layouts and to load the background drawable.
	 */
	Activity mActivity;
	public PopupwindowUtils(View viewParent,Activity mActivity){
		ViewParent = viewParent;
		this.mActivity = mActivity;
	}
	/*
	 * @param title 在pop上方显示的标题栏文字
	 * @param btn1style popupwindow中第一个选项，btnstyle数组中:btnstyle[0]第一个选项的文字，btnstyle[1]第一个选项文字的颜色；为null时隐藏该选项
	 * @param listener1 popupwindow中第一个选项被点击后的事件的监听,实现OnClickListener接口
	 * @param btn2style,listener2,btn3style,listener3,btn4style,listener4 均同
	 * 
	 * */
	public void init(String title,String btn1style[],OnClickListener listener1,String btn2style[],OnClickListener listener2,
					String btn3style[],OnClickListener listener3,String btn4style[],OnClickListener listener4){
		
		LinearLayout menuLayout = (LinearLayout) View.inflate(mActivity,
				R.layout.popwindow_my, null);
		
		TextView mtitle = (TextView) menuLayout.findViewById(R.id.title);
		mtitle.setText(title);	
		
		menuLayout.findViewById(R.id.cancle).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the popup field at click time, so it dismisses whichever window
						// was built last.
						popup.dismiss();
					}
				});
		
		TextView tv1 = (TextView) menuLayout.findViewById(R.id.button1);
		// A null array hides the option. Otherwise it needs at least two entries: [0] the text and
		// [1] a color string that Color.parseColor accepts, such as "#FF0000"; a string it cannot
		// parse throws IllegalArgumentException.
		if(btn1style == null){
			tv1.setVisibility(View.GONE);
		}else{
		tv1.setText(btn1style[0]);
		tv1.setTextColor(Color.parseColor(btn1style[1]));
		tv1.setOnClickListener(listener1);
		}
		
		TextView tv2 = (TextView) menuLayout.findViewById(R.id.button2);
		if(btn2style == null){
			tv2.setVisibility(View.GONE);
		}else{
		tv2.setText(btn2style[0]);
		tv2.setTextColor(Color.parseColor(btn2style[1]));
		tv2.setOnClickListener(listener2);
		}
		
		TextView tv3 = (TextView) menuLayout.findViewById(R.id.button3);
		if(btn3style == null){
			tv3.setVisibility(View.GONE);
		}else{
		tv3.setText(btn3style[0]);
		tv3.setTextColor(Color.parseColor(btn3style[1]));
		tv3.setOnClickListener(listener3);
		}
		
		TextView tv4 = (TextView) menuLayout.findViewById(R.id.button4);
		if(btn4style == null){
			tv4.setVisibility(View.GONE);
		}else{
		tv4.setText(btn4style[0]);
		tv4.setTextColor(Color.parseColor(btn4style[1]));
		tv4.setOnClickListener(listener4);
		}
		
		// Spans the full screen width and is only as tall as its content.
		popup = new PopupWindow(menuLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.drawable.bottom_background));
		// Focusable so the popup's content can get key events, which the menu-key listener below
		// depends on.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.menushow);

		popup.update();
		// 实现点击menu键关闭菜单
		menuLayout.setFocusableInTouchMode(true);
		// The layout was made focusable in touch mode on the line before, so it can hold focus and
		// receive the menu key.
		menuLayout.setOnKeyListener(new View.OnKeyListener() {
			 
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handle = false;
				// Only the menu key is consumed, and only while the window is showing; every other
				// key returns false and passes on.
				if (keyCode == KeyEvent.KEYCODE_MENU && popup.isShowing()) {
					popup.dismiss();
					handle = true;
				}
				return handle;
			}
		});
	}
	
	/*
	 * 如果init方法调用成功，popup已经设置完毕，使用这个方法显示popup
	 * 
	 */
	public void showPopWindow(){
		// Shown at the bottom of the anchor's window with no offset.
		if(popup != null)
			popup.showAtLocation(ViewParent, Gravity.BOTTOM, 0, 0);
		else
			Log.e("PopuowindowUtils","pop为空");
	}
	
	public void dismiss(){
		if(popup != null)
			popup.dismiss();//使用popup来关闭当前的popupwindow
	}
	
	
	/*
	 * 
	 * @param title1 第一个styleImg的标题
	 * @param img1 第一个styleImg的图片的
	 * @param listener1 第一个styleImg的click事件监听
	 * @param title2 第二个styleImg的标题
	 * @param img2 第二个styleImg的图片的
	 * @param listener2 第二个styleImg的click事件监听
	 */
	public void initCustom(String title1,Drawable img1,OnClickListener listener1,String title2,Drawable img2,OnClickListener listener2){
		
		LinearLayout menuLayout = (LinearLayout) View.inflate(mActivity,
				R.layout.popwindow_custom, null);
		
		TextView mtitle1 = (TextView) menuLayout.findViewById(R.id.title_btn1);
		mtitle1.setText(title1);	
		ImageView mImage1 = (ImageView)menuLayout.findViewById(R.id.img_btn1);
		mImage1.setImageDrawable(img1);
		LinearLayout btn1 = (LinearLayout)menuLayout.findViewById(R.id.layout_btn1);
		// The listener is set on the whole row layout, so a tap on either the image or the title
		// triggers it.
		btn1.setOnClickListener(listener1);
		
		TextView mtitle2 = (TextView) menuLayout.findViewById(R.id.title_btn2);
		mtitle2.setText(title2);	
		ImageView mImage2 = (ImageView)menuLayout.findViewById(R.id.img_btn2);
		mImage2.setImageDrawable(img2);
		LinearLayout btn2 = (LinearLayout)menuLayout.findViewById(R.id.layout_btn2);
		btn2.setOnClickListener(listener2);	
	
		menuLayout.findViewById(R.id.cancle).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
					}
				});
	
		// Window setup and key handling below match init, so both popup types look and close the
		// same way.
		popup = new PopupWindow(menuLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.drawable.bottom_background));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.menushow);

		popup.update();
		// 实现点击menu键关闭菜单
		menuLayout.setFocusableInTouchMode(true);
		menuLayout.setOnKeyListener(new View.OnKeyListener() {
			 
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handle = false;
				if (keyCode == KeyEvent.KEYCODE_MENU && popup.isShowing()) {
					popup.dismiss();
					handle = true;
				}
				return handle;
			}
		});
		
	}

}
