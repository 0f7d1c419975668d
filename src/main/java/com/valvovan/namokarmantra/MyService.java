/*
 * Owns a MediaPlayer for the raw namokar track and exposes it through an IPlayerService binder
 * whose methods forward to that player. play reads MainActivity's static flags to choose between
 * resuming and rebuilding the player. Completion is reported back through
 * MainActivity.musicCompleted. The player is created in onCreate and released in onDestroy.
 */
package com.valvovan.namokarmantra;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

public class MyService extends Service {
	/**
	 * Replaced by the rebuild path in play(), which releases the old player first.
	 */
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return new IPlayerService.Stub() {

			public void play() throws RemoteException {
				// The rebuild path handles the stopped state: a stopped MediaPlayer cannot start
				// without being prepared again, and MediaPlayer.create returns a prepared one.
				if (MainActivity.resumePlayer && MainActivity.startPlay)
					player.start();
				else {
					player.release();
					player = MediaPlayer.create(MyService.this,
							R.raw.namokar);
					player.setLooping(false);
					// Restored so that later pause and resume cycles reuse this new player.
					MainActivity.startPlay = true;
					player.start();
				}
			}

			public void pause() throws RemoteException {
				player.pause();
			}

			public int maxDuration() {
				return player.getDuration();
			}

			public int getCurrentPosition() {
				return player.getCurrentPosition();
			}

			public void changePosition(int position) throws RemoteException {
				player.seekTo(position);
			}

			public void stop() throws RemoteException {
				player.stop();
			}

			public boolean isPlaying() throws RemoteException {
				return player.isPlaying();
			}

			public void seekComplete() throws RemoteException {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						MainActivity.musicCompleted = true;
					}
				});
			}

			public boolean isMusicCompleted() throws RemoteException {
				// The listener is set again on each call, so a completion is only recorded once
				// this method has been called at least once.
				seekComplete();
				if (MainActivity.musicCompleted) {
					MainActivity.musicCompleted = false;
					return true;
				} else
					return false;
			}
		};
	}

	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(MyService.this, R.raw.namokar);
		player.setLooping(false);
		// A partial wake lock keeps the CPU running during playback while the screen is off.
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
	}

	public void onDestroy() {
		super.onDestroy();
		player.release();
	}
}
