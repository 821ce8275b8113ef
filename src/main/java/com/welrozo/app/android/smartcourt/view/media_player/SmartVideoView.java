/*
 * Wraps a player VideoView with a loading indicator and an error label, and retries a failed
 * stream once. playUrl shows the loader, registers this view as the prepared and error listener
 * and arms a delayed timeout message, which onPrepared cancels. A timeout, or an error while the
 * network is available, retries the same data source if retryCount is still 0. Otherwise it stops
 * playback, shows the error inline when hosted in StadiumLiveActivity or as a dialog elsewhere,
 * and tells the ErrorCallBack. release cancels the timeout and drops the player, which playUrl
 * looks up again from the layout.
 */
package com.welrozo.app.android.smartcourt.view.media_player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.DateUtils;
import com.welrozo.app.android.smartcourt.util.NetworkUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;

import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class SmartVideoView extends FrameLayout implements
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
	/**
	 * Prepare timeouts: 30000 ms for the first attempt and 15000 ms once retryCount is 1.
	 */
	private static final int TIMEOUT_FIRST = 30 * 1000;
	private static final int TIMEOUT_RETRY = 15 * 1000;
	
	public static final int SOURCE_TYPE_URL = 1;
	private static final int MSG_PREPARE_TIMEOUT = 1464;
	private static final String TAG = "SmartVideoView";

	VideoView videoView;
	Context context;
	
	private View rootView;
	View loadingView;
	TextView errorText;
	
	/**
	 * True once playback has stopped, timed out, failed or been released; playUrl resets it.
	 */
	public boolean stopped = false;
	/**
	 * Only ever increases in this class, so each view instance gets a single retry.
	 */
	int retryCount = 0;

	private ErrorCallBack errorCallBack;

	/**
	 * Handles the prepare timeout on the looper of the thread that created the view.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_PREPARE_TIMEOUT){
				Log.e(TAG, "prepare time out");
				stopped = true;
				loadingView.setVisibility(View.GONE);
				videoView.pause();
				// The first timeout retries the same source with the shorter timeout; any later
				// one stops playback and shows the error.
				if (retryCount < 1){
					retryCount ++;
					playUrl(videoView.getDataSource());
				}else{
					videoView.stopPlayback();
					if (getContext() instanceof StadiumLiveActivity) {
						errorText.setText(R.string.error_message_play_video);
						errorText.setVisibility(View.VISIBLE);
					} else {
						StringUtil.showAlertDialog(getContext(), "", getResources().getString(R.string.error_message_play_video),
								getResources().getString(R.string.known), null);
					}
				}
				// Runs on every timeout, including the one that triggers the retry.
				notifyPlayError();
			}
			return true;
		}
	});
	


	public SmartVideoView(Context context) {
		this(context, null);
	}
	public SmartVideoView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public SmartVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.view_media_player, this);
		bindViews();
	}
	
	private void bindViews(){
		videoView = (VideoView)rootView.findViewById(R.id.media_player);
		loadingView = rootView.findViewById(R.id.view_loading);
		errorText = (TextView)rootView.findViewById(R.id.error);
	}

	public SmartVideoView playUrl(String videoUrl) {
		stopped = false;
		// release sets the player to null, so it is looked up again from the inflated layout.
		if (videoView == null){
			videoView = (VideoView)rootView.findViewById(R.id.media_player);
		}
		videoView.setMediaBufferingIndicator(loadingView);
		loadingView.setVisibility(VISIBLE);
		videoView.setDataSourceType(SOURCE_TYPE_URL);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		// A null or empty URL arms no timeout and fails at once.
		if (videoUrl != null && !videoUrl.isEmpty()) {
			try {
				videoView.setVideoPath(videoUrl);
			} catch (UnsatisfiedLinkError e) {
				new AlertDialog.Builder(context)
						.setMessage("非常抱歉，暂时不支持当前设备。")
						.setPositiveButton(R.string.warning_connection_confirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										((Activity)context).finish();
									}
								}).setCancelable(false).show();
				notifyPlayError();
			}
			// Clearing any pending timeout first keeps only one armed. Example: after one retry
			// retryCount is 1, so the delay is 15000 ms.
			handler.removeMessages(MSG_PREPARE_TIMEOUT);
			handler.sendEmptyMessageDelayed(MSG_PREPARE_TIMEOUT, retryCount == 0 ? TIMEOUT_FIRST : TIMEOUT_RETRY);
		} else {
			videoView.stopPlayback();
			loadingView.setVisibility(GONE);
			if (getContext() instanceof StadiumLiveActivity) {
				errorText.setText(R.string.error_message_play_video);
				errorText.setVisibility(View.VISIBLE);
			} else {
				StringUtil.showAlertDialog(getContext(), "", getResources().getString(R.string.error_message_play_video),
						getResources().getString(R.string.known), null);
			}
			stopped = true;
			notifyPlayError();
		}
		return this;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		handler.removeMessages(MSG_PREPARE_TIMEOUT);
		loadingView.setVisibility(GONE);
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		loadingView.setVisibility(GONE);
		// With no network, nothing but hiding the loader happens, and the pending timeout is left
		// to retry or report.
		if (NetworkUtil.isNetworkAvailable()) {
			handler.removeMessages(MSG_PREPARE_TIMEOUT);
			if (retryCount < 1){
				retryCount ++;
				// Retries with the failing player's data source; playUrl then re-arms the shorter
				// timeout.
				playUrl(mp.getDataSource());
			}else{
				videoView.stopPlayback();
				if (getContext() instanceof StadiumLiveActivity) {
					errorText.setText(R.string.error_message_play_video);
					errorText.setVisibility(View.VISIBLE);
				} else {
					StringUtil.showAlertDialog(getContext(), "",
							getResources().getString(R.string.error_message_play_video),
							getResources().getString(R.string.known), null);
				}
				stopped = true;
				notifyPlayError();
			}
		}
		// Returning true marks the error as handled by this listener.
		return true;
	}
	
	public void release(){
		handler.removeMessages(MSG_PREPARE_TIMEOUT);
		loadingView.setVisibility(GONE);
		if (videoView != null){
			videoView.stopPlayback();
			stopped = true;
			// Nulling the player makes getTimeStamp fall back to 0 and makes playUrl find it
			// again.
			videoView = null;
		}
	}

	final void notifyPlayError() {
		if (errorCallBack != null) {
			errorCallBack.onPlayError();
		}
	}

	public String getTimeStamp() {
		// Reads the stream's absolute timestamp as the digits HHmmss and applies them to today's
		// date, minus two seconds: 143005 gives 14:30:03. With no player the string is "0". Any
		// string shorter than six characters, or with non-numeric digits, throws, and the current
		// time minus 15 seconds is used instead. Negative seconds roll back into the previous
		// minute because Date is lenient.
		String timeString = String
				.valueOf(videoView != null ? videoView.getAbsoluteTimestamp() : 0);
		Date videoDate = new Date(System.currentTimeMillis());
		try {
			String hour = timeString.substring(0, 2);
			String minute = timeString.substring(2, 4);
			String second = timeString.substring(4, 6);
			videoDate.setHours(Integer.parseInt(hour));
			videoDate.setMinutes(Integer.parseInt(minute));
			videoDate.setSeconds(Integer.parseInt(second) - 2);// 延迟2秒
		} catch (Exception e) {
			videoDate.setSeconds(videoDate.getSeconds() - 15);
			System.out.println("can not read timestamp in stream");
			// 解析视频时间错误则使用系统时间减15秒
		}
		return DateUtils.format(videoDate.getTime());
	}


	public void setErrorCallBack(ErrorCallBack errorCallBack) {
		this.errorCallBack = errorCallBack;
	}

	/**
	 * Receives one call each time notifyPlayError runs; it is set through setErrorCallBack.
	 */
	interface ErrorCallBack {
		void onPlayError();
	}
}
