/*
 * Runs a resend countdown on a code button. startCountDown disables the button and posts a tick.
 * Each tick decrements the seconds, shows them on the button and schedules the next tick one
 * second later; at zero the button is re-enabled and the optional callback fires.
 */
package com.ixreren.arena.ui.login;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

public class VerCodeHandler {
	public interface VerCodeHandlerCallback {
		void onCountDownFinished();
	}

	private VerCodeHandlerCallback callback;
	private TextView codeView;
	/**
	 * Reset to 60 on each start; the first tick runs at once and decrements, so the button shows
	 * 59 first and is re-enabled after 59 more one-second ticks.
	 */
	private int secondsLeft = 60;
	private CountDownHandler countDownHandler;

	public VerCodeHandler(TextView codeView) {
		this.codeView = codeView;
		// The Handler binds to the constructing thread's Looper, so it must be built on a thread
		// that has one; ticks run on that thread.
		countDownHandler = new CountDownHandler();
	}

	public void startCountDown() {
		secondsLeft = 60;
		// Clearing pending ticks first keeps a restart from running two chains of ticks at once.
		countDownHandler.removeMessages(100);
		countDownHandler.sendEmptyMessage(100);
		codeView.setTextColor(codeView.getResources().getColor(R.color.color_CCCCCC));
		codeView.setEnabled(false);
	}

	public void setCallback(VerCodeHandlerCallback callback) {
		this.callback = callback;
	}

	public void stopCountDown() {
		countDownHandler.removeMessages(100);
	}

	// Ticks once per second, re-enabling the code button when the countdown reaches zero
	private class CountDownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100) {
				secondsLeft--;
				codeView.setText(secondsLeft + "S重发");
				// Drops any queued tick, so at most one delayed tick is pending after this one.
				countDownHandler.removeMessages(100);
				if(secondsLeft <= 0) {
					codeView.setText("获取验证码");
					codeView.setTextColor(codeView.getResources().getColor(R.color.color_1D8FF2));
					codeView.setEnabled(true);
					// Fires only if setCallback was given a non-null callback.
					if(callback != null) {
						callback.onCountDownFinished();
					}
				} else {
					countDownHandler.sendEmptyMessageDelayed(100, 1000);
				}
			}
		}
	}
}
