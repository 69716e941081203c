/*
 * A CountDownTimer that drives a resend button. Each tick disables the button, shows the remaining
 * seconds with the first two characters in red and sets the R.color.color_table background. When
 * the count ends, the button shows the retry text, becomes clickable again and gets a red
 * background. The caller starts it with start().
 */
package com.selnoza.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.selnoza.aliduobao.R;

public class TimeCountUtil extends CountDownTimer{

	
	private Button btn;
	private Activity mActivity;

	
	/**
	 * @param millisInFuture
	 *            倒计时的总时长
	 * @param countDownInterval
	 *            自定义回调时间
	 */
	public TimeCountUtil(Activity mActivity,long millisInFuture, long countDownInterval,Button btn) {

		super(millisInFuture, countDownInterval);
		this.mActivity=mActivity;
		this.btn = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) { // 计时的过程显示
		btn.setClickable(false);
		// Integer division drops the fraction, so 59,400 ms left shows as 59.
		btn.setText(( millisUntilFinished/1000) + "秒后可重新发送");
		btn.setBackground(mActivity.getResources().getDrawable(R.color.color_table));
		
		Spannable span = new SpannableString(btn.getText()
				.toString());
		// Colors the first two characters: for "59秒…" that is both digits, and for "9秒…" it is the
		// digit plus 秒.
		span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		btn.setText(span);
	}

	@Override
	public void onFinish() { // 计时完毕的方法
		btn.setText("重新获取验证码");
		// 计时完毕后按钮设置为可点击
		btn.setClickable(true);
		btn.setBackground(mActivity.getResources().getDrawable(R.color.red));

	}
	
}
