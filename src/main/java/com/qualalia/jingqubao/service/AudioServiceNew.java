/*
 * Plays one audio file at a time through a single MediaPlayer and reports state to the UI by
 * broadcast. Clients bind through AudioServiceBinder, call prepare2Play with a path, then play,
 * pause, stop or seek. Each state change goes out through notifyUI as a bundle with a status code
 * and two times. While playing, a main-looper handler ticks once a second to broadcast
 * PROGRESSING. Any player failure releases the player and nulls it, and checkMediaPlayer lazily
 * builds a new one on the next call. isStop marks a stopped player that must be prepared again
 * before start.
 */
package com.qualalia.jingqubao.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * 播放音频的后台服务
 */
public class AudioServiceNew extends Service {
	private static final String TAG = "AudioService";

	public static final String BUNDLE = "bundle";
	public static final String STATUS = "status";
	public static final String CURRENT_TIME = "current_time";
	public static final String PROGRESS = "progress";
	public static final String AUDIO_PATH = "audio_path";
	public static final String IS_PLAY = "isplay";
	public static final String OPTION = "option";

	/**
	 * Status codes sent under the STATUS key of each broadcast.
	 */
	public static final int PLAY = 1;
	public static final int PAUSE = 2;
	public static final int STOP = 3;
	public static final int PROGRESSING = 4;
	public static final int PREPARE = 5;
	public static final int CHANGE = 6;

	private MediaPlayer mMediaPlayer;
	private String path;
	/**
	 * Set by stop and cleared by prepare and play; while it is true, play prepares the player
	 * again before starting.
	 */
	private boolean isStop = false;
	private int currentTime = 0;
	private int progress = 0;

	/**
	 * Set by seek and cleared by the seek-complete listener.
	 */
	private boolean isSeeking;
	private boolean isValidAudioFile;
	/**
	 * Called each time play starts playback, not when playback ends.
	 */
	private RequestCallback callback;

	public interface RequestCallback {
		void onCompletion(MediaPlayer mediaPlayer);
	}

	/**
	 * seekBar进度变化
	 */
	private void onProgress() {

		// Skips the update while a seek follows a stop, and whenever the player has been released.
		if ((isSeeking && isStop) || mMediaPlayer == null) {
			return;
		}
		try {
			// Position is read only while playing. progress is given the same millisecond value,
			// so a PROGRESSING broadcast at 12.5 s carries 12500 twice.
			if (mMediaPlayer.isPlaying()
					&& currentTime < mMediaPlayer.getDuration()) {
				currentTime = mMediaPlayer.getCurrentPosition();
				progress = currentTime;
				notifyUI(PROGRESSING, currentTime, progress);
			}
		} catch (IllegalStateException ex) {
            release();
		} catch (Exception ex) {
			ex.printStackTrace();
            release();
		}
	}

	// 每秒刷新一次播放进度
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			onProgress();
			// Each message schedules the next one, so a single message 0 keeps a one-second loop
			// running until removeMessages(0) in pause, stop or onDestroy.
			sendEmptyMessageDelayed(0, 1000);
		};
	};

	private IBinder mBinder = new AudioServiceBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		checkMediaPlayer();
	}

	public void setResultCallback(RequestCallback callback) {
		this.callback = callback;
	}

	/**
	 * Builds a player only when none exists and attaches the completion, error and seek-complete
	 * listeners to it, so a player rebuilt after release behaves the same way.
	 */
	private void checkMediaPlayer() {
		if (mMediaPlayer == null) {
			// check null
			mMediaPlayer = new MediaPlayer();

			// complete
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// play the audio completely

							seek(0);
							// Sends STOP with progress 0 so the UI can reset its bar, while
							// currentTime keeps the last position read.
							notifyUI(STOP, currentTime, 0);
						}
					});
			// error
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
                        release();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return false;
				}
			});

			// seek completion
			mMediaPlayer
					.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

						@Override
						public void onSeekComplete(MediaPlayer mp) {
							// Clears the flag that seek set, letting onProgress resume its
							// reports.
							isSeeking = false;
						}
					});

		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class AudioServiceBinder extends Binder {
		public AudioServiceNew getService() {
			return AudioServiceNew.this;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mMediaPlayer != null) {
            release();
		}
		// Ends the progress loop so no pending tick runs after the service is destroyed.
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * An empty path marks the file invalid without touching the player. A failure in reset,
	 * setDataSource or prepare releases the player and marks it invalid.
	 */
	public void prepare2Play(String audioFilePath) {
        try
        {
            //目前为了确定播放文件的有效性，只能去尝试,有播放错误需要捕捉出来
            if (TextUtils.isEmpty(audioFilePath))
            {
                isValidAudioFile = false;
                return;
            }
            checkMediaPlayer();
            // reset puts a reused player back into the idle state, where setDataSource is allowed.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(audioFilePath);
            prepare();
            // prepare releases the player when it fails
            isValidAudioFile = mMediaPlayer != null;
        }
        catch (Exception ex)
        {
            //可能为不支持或无效的播放文件
            release();
            isValidAudioFile = false;
        }
	}

	/**
	 * Prepares synchronously, zeroes both counters and clears isStop. It sends PREPARE with the
	 * duration in the currentTime slot (a 180000 ms track sends PREPARE, 180000, 0). On failure
	 * the player is released and left null, which callers check.
	 */
	private void prepare() {
		try {
			checkMediaPlayer();
			progress = 0;
			currentTime = 0;
			mMediaPlayer.prepare();
			isStop = false;
			notifyUI(PREPARE, mMediaPlayer.getDuration(), 0);
		} catch (Exception e) {
            release();
		}

	}

	/**
	 * play
	 */
	public void play() {
        try
        {
            checkMediaPlayer();
            if(mMediaPlayer != null)
            {
                if (isStop)
                {
                    // 停止后的播放器要重新prepare才能start；prepare失败时播放器已释放
                    prepare();
                    if (mMediaPlayer == null)
                    {
                        return;
                    }
                }
                // play works as a toggle: on a player that is already playing it calls pause
                // instead.
                if (mMediaPlayer.isPlaying() && !isStop)
                {
                    pause();
                }
                else
                {
                    mMediaPlayer.start();
                    if(callback != null){
                        callback.onCompletion(mMediaPlayer);
                    }

                    isStop = false;

                    // Starts the one-second progress loop.
                    mHandler.sendEmptyMessage(0);
                    notifyUI(PLAY, currentTime, progress);
                }
            }
        }
        catch(IllegalStateException ex)
        {
            ex.printStackTrace();
            release();
        }
	}

	/**
	 * pause
	 */
	public void pause() {
		try {
            checkMediaPlayer();
            // Only a playing player is paused, so calling pause while idle sends no broadcast.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()){
                // pause
                mMediaPlayer.pause();
                mHandler.removeMessages(0);
                notifyUI(PAUSE, currentTime, progress);
            }
		} catch (Exception ex) {
            release();
		}
	}

	public boolean isPlaying()
	{
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	public boolean isValidAudioFile()
	{
		return isValidAudioFile;
	}

    /**
     * 停止播放
     */
	public void stop() {
		try {
            checkMediaPlayer();
            // Only a playing player is stopped; a paused player stays paused and isStop stays
            // false.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // stop
                mMediaPlayer.stop();
                mHandler.removeMessages(0);
                // play and prepare clear isStop.
                isStop = true;
                notifyUI(STOP, currentTime, progress);
            }

		} catch (Exception e) {
            release();
		}
	}

	/**
	 * 进度变化
	 * 
	 * @param pos
	 */
	public void seek(int pos) {
		try {
            checkMediaPlayer();
            // Seeks are ignored unless the player is playing.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                isSeeking = true;

                mMediaPlayer.seekTo(pos);
            }
		} catch (Exception e) {
            release();
		}
	}

    /**
     * 释放播放实例
     */
    private void release()
    {
        mMediaPlayer.release();
        // Nulling the field lets checkMediaPlayer build a fresh instance and makes isPlaying
        // return false.
        mMediaPlayer = null;
    }

	/**
	 * 通知界面主进程
	 */
	private void notifyUI(int status, int currentTime, int progress) {

		// Receivers register for this action and read the nested bundle under BUNDLE, with the
		// values under STATUS, CURRENT_TIME and PROGRESS.
		Intent intent = new Intent("com.qualalia.jingqubao.action.audio.ui");
		Bundle bundle = new Bundle();
		// 广播传递数据类型：status为int，在接收器中可以用bundle.getInt(“status”);取得
		bundle.putInt(STATUS, status);
		bundle.putInt(CURRENT_TIME, currentTime);
		bundle.putInt(PROGRESS, progress);
		intent.putExtra(BUNDLE, bundle);
		sendBroadcast(intent);
	}
}
