/*
 * Runs the player screen. It binds to MyService through IPlayerService and sends play, pause, seek
 * and stop through that binder. A background thread polls the player and posts the remaining time
 * to the UI through mHandler. The play and pause buttons switch each other's clickability and
 * images, so only one of them is active at a time. When either seek bar callback finds the track
 * at its end, it restarts the track if it was playing, or stops it and clears startPlay. onDestroy
 * interrupts the poller and then releases the binding made in onCreate.
 */
package com.valvovan.namokarmantra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valvovan.namokarmantra.utility.CustomTextView;

/**
 * Static flags here are shared state: MyService reads resumePlayer and startPlay and sets
 * musicCompleted, so they outlive this instance and couple both classes.
 */
public class MainActivity extends Activity {

	/**
	 * True before the first play and after a pause. MyService.play resumes the existing player
	 * only while this flag and startPlay are both true.
	 */
	public static boolean resumePlayer = true;
	/**
	 * True while the user drags the seek bar, so the poller leaves the thumb alone.
	 */
	static boolean scroll = false;
	/**
	 * musicCompleted is set by the service's completion listener and cleared when
	 * isMusicCompleted() reads it; startPlay false means the track was stopped and the next play()
	 * builds a new MediaPlayer.
	 */
	static boolean musicCompleted = false, startPlay = true, checkPlay = false,
			isEnglish = true;
	CustomTextView min, sec;
	SeekBar seekAudio;
	private static final String TAG = "DemoMusic";
	ImageView buttonStart, buttonStop, imgLang;
	RelativeLayout rlInfo, rlLang, rlMain, rlButtonStart, rlButtonStop;
	/**
	 * Stays null until onServiceConnected runs and becomes null again after a disconnect.
	 */
	IPlayerService service;
	MyMusicConnection conn;
	/**
	 * Created on the UI thread, so runnables posted to it run there and may touch views.
	 */
	Handler mHandler;
	Thread pollingThread = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// Binding is asynchronous; service is only set later, by MyMusicConnection.
		initService();

		mHandler = new Handler();
		buttonStart = (ImageView) findViewById(R.id.buttonStart);
		buttonStop = (ImageView) findViewById(R.id.buttonStop);
		seekAudio = (SeekBar) findViewById(R.id.audio_seek);
		rlInfo = (RelativeLayout) findViewById(R.id.left_rel);
		rlLang = (RelativeLayout) findViewById(R.id.right_rel);
		imgLang = (ImageView) findViewById(R.id.img_lang);
		rlMain = (RelativeLayout) findViewById(R.id.rl_main);
		rlButtonStart = (RelativeLayout) findViewById(R.id.rl_button_start);
		rlButtonStop = (RelativeLayout) findViewById(R.id.rl_button_stop);
		rlInfo.setVisibility(View.VISIBLE);
		rlLang.setVisibility(View.VISIBLE);
		min = (CustomTextView) findViewById(R.id.timer_min);
		sec = (CustomTextView) findViewById(R.id.timer_sec);

		// isEnglish is static, so the last language choice is reapplied when the activity is
		// created again in the same process.
		CheckLanguage();
		rlLang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isEnglish)
					isEnglish = false;
				else
					isEnglish = true;
				CheckLanguage();
			}
		});

		rlButtonStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					service.play();
					// Set only after play(), because play() must still see true to resume the
					// existing player instead of rebuilding it.
					resumePlayer = false;
					checkPlay = true;
					// The maximum is the duration in milliseconds, so the progress equals the
					// playback position in milliseconds.
					seekAudio.setMax(service.maxDuration());
					// Starts a new polling thread on every press; it replaces the previous one.
					seekProgress();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				rlButtonStart.setClickable(false);
				buttonStart.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_hover));
				rlButtonStop.setClickable(true);
				buttonStop.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pause_btn));
			}
		});

		rlButtonStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before pause so that the next play() resumes this player rather than
				// building a new one.
				resumePlayer = true;
				try {
					service.pause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				rlButtonStop.setClickable(false);
				buttonStop.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pause_hover));
				rlButtonStart.setClickable(true);
				buttonStart.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn));
			}
		});

		seekAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in milliseconds, so a drag to 30 is clamped to 50.
				int CurrentLevel = seekBar.getProgress();
				// Never seek to the very start of the track
				if (CurrentLevel < 50)
					CurrentLevel = 50;
				try {
					// A stopped player can't seek; the next play starts a new one.
					if (startPlay)
						service.changePosition(CurrentLevel);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				// Reapplies the button pair from resumePlayer: false means playing, so start is
				// disabled and pause is enabled.
				if (resumePlayer) {
					rlButtonStart.setClickable(true);
					buttonStart.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.play_btn));
					rlButtonStop.setClickable(false);
					buttonStop.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.pause_hover));
				} else {
					rlButtonStart.setClickable(false);
					buttonStart.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.play_hover));
					rlButtonStop.setClickable(true);
					buttonStop.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.pause_btn));
				}
				scroll = false;

				try {
					// Compares whole seconds, so a position of 184,600 ms and a duration of
					// 184,900 ms both give 184 and count as the end. isMusicCompleted also clears
					// the completion flag as it reads it.
					if ((service.getCurrentPosition() / 1000) >= (service
							.maxDuration() / 1000)
							|| service.isMusicCompleted()) {
						// When playing, play() after stop() rebuilds the player because
						// resumePlayer is false, and a fresh poller follows. When paused, clearing
						// startPlay makes the next play rebuild the player and makes the timer
						// show 00:00.
						if (!resumePlayer) {
							service.stop();
							service.play();
							seekProgress();
						} else {
							service.stop();
							startPlay = false;
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				scroll = true;
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				try {
					// checkPlay stays false until the first play press. fromUser is ignored, so
					// progress set by the poller can also trigger this end check.
					if (checkPlay
							&& ((progress / 1000) >= (service.maxDuration() / 1000) || service
									.isMusicCompleted())) {
						if (!resumePlayer) {
							service.stop();
							service.play();
							seekProgress();
						} else {
							service.stop();
							startPlay = false;
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});

		rlInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, OptionScreen.class);
				startActivity(i);
			}
		});
	}

	private void initService() {
		conn = new MyMusicConnection();
		Intent i = new Intent();
		// Names the service explicitly by package and class name.
		i.setClassName("com.valvovan.namokarmantra", MyService.class.getName());
		// BIND_AUTO_CREATE starts the service if it is not already running; ret reports whether
		// the bind was accepted.
		boolean ret = bindService(i, conn, Context.BIND_AUTO_CREATE);
		Log.d(TAG, "initService() bound with " + ret);

	}

	private void releaseService() {
		unbindService(conn);
		conn = null;
		Log.d(TAG, "releaseService() unbound.");
	}

	protected void onResume() {
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the poller before unbinding. The interrupt ends the thread when it lands in
		// the thread's sleep.
		if (pollingThread != null)
			pollingThread.interrupt();
		releaseService();

	}

	public void seekProgress() {

		// Polls every 100 ms and exits when the current second reaches the duration's second, or
		// when interrupted by the next call or onDestroy(); it exits at once if nothing is playing.
		if (pollingThread != null)
			pollingThread.interrupt();
		pollingThread = new Thread(new Runnable() {

			public void run() {
				try {
					// isPlaying is checked once, before the loop starts; after that only the
					// position test and interrupts end the loop.
					if (service.isPlaying()) {
						while (true) {
							if ((service.getCurrentPosition() / 1000) < (service
									.maxDuration() / 1000)) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									return;
								}

								mHandler.post(new Runnable() {
									public void run() {
										try {
											// Worked example: a duration of 185,000 ms and a
											// position of 62,400 ms give 185 − 62 = 123 seconds,
											// so minute is 2 and second is 3, shown as "02" and
											// "03".
											int timeLeft = (service
													.maxDuration() / 1000)
													- (service
															.getCurrentPosition() / 1000);
											int minute = timeLeft / 60;
											int second = timeLeft % 60;
											// Skips the update when the position has passed the
											// duration and the result is negative.
											if (second >= 0 && minute >= 0) {
												if (minute < 10)
													min.setText("0"
															+ Integer.toString(minute));
												else
													min.setText(Integer.toString(minute));
												if (second < 10)
													sec.setText("0"
															+ Integer.toString(second));
												else
													sec.setText(Integer.toString(second));
												// After a stop at the end of the track, the display
												// is forced to 00:00 over the computed values.
												if (!startPlay) {
													min.setText("00");
													sec.setText("00");
												}
											}
										} catch (RemoteException e) {
											e.printStackTrace();
										}
									}
								});
								// This runs on the polling thread, not through mHandler.
								if (!scroll)
									seekAudio
											.setProgress(service
													.getCurrentPosition());
							} else {
								break;
							}
						}
					}
				} catch (RemoteException e) {
				}
			}
		});
		pollingThread.start();
	}

	/**
	 * The background shows the current language, and the toggle button shows the other one.
	 */
	void CheckLanguage() {
		if (isEnglish) {
			rlMain.setBackgroundResource(R.drawable.m_english);
			imgLang.setBackgroundResource(R.drawable.hindi_btn);
		} else {
			rlMain.setBackgroundResource(R.drawable.m_hindi);
			imgLang.setBackgroundResource(R.drawable.english_btn);
		}
	}

	class MyMusicConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName name, IBinder boundService) {
			// asInterface turns the raw binder into the IPlayerService interface.
			service = IPlayerService.Stub.asInterface(boundService);
			Log.d(TAG, "onServiceConnected() connected");
		}

		public void onServiceDisconnected(ComponentName name) {
			service = null;
			Log.d(TAG, "onServiceDisconnected() disconnected");
		}
	};

}
