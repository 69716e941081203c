/*
 * Shows a loading dialog fragment with a title text, and defines a rotate animation that every
 * instance shares. makeDialog puts the title in the arguments bundle. onCreateView then sets up
 * the dialog window, inflates the layout and fills the title from those arguments. updatetitle
 * changes the text later, and onCancel hands cancellation to the listener given to
 * setOnCancelListener.
 */
package com.selnoza.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.selnoza.aliduobao.R;

public class ProgressDialog extends DialogFragment {

	/** 动画旋转的殷勤的时间 */
	static final int ROTATION_ANIMATION_DURATION = 1800;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	/** 创建一个从中心角度旋转360度的动 */
	static Animation mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	
	/** 显示的标题 */
	TextView textTitle;
	
	private DialogInterface.OnCancelListener mCancelListener;
	 
	private static final String KEY_TITLE = "key_title";
	
	
	static {
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		mCancelListener = cancelListener;
	}

	/**
	 * The title goes into the arguments rather than a field, so a fragment the system recreates
	 * still finds it in onCreateView.
	 */
	public static ProgressDialog makeDialog(String title) {
		ProgressDialog pd = new ProgressDialog();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TITLE, title);
		pd.setArguments(bundle);
		return pd;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window is set up here, before the returned view becomes the dialog's content,
		// because a window feature must be requested before content is added.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_loading_bg);
		View view = inflater.inflate(R.layout.dialog_progress, null);
		textTitle = (TextView) view.findViewById(R.id.text_title);
		textTitle.setText(this.getArguments().getString(KEY_TITLE));
		return view;
	}
	
	/**
	 * Call this only after onCreateView has run, because textTitle is null before then.
	 */
	public void updatetitle(String title){
		textTitle.setText(title);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The listener receives getDialog() instead of the dialog argument. With no listener set,
		// nothing more is done here.
		if (mCancelListener != null) {
			mCancelListener.onCancel(getDialog());
		}
	}
	
}
