/*
 * Robolectric tests of MainActivity bound to a MyService that Host creates before each launch.
 * Each test taps views, drags the seek bar or advances the main looper's clock, then checks the
 * player, the timer, the seek bar, the button images, the language images, the option screen or
 * unbinding. The activity's polling thread is a real thread, so waitFor mixes real sleeps with
 * looper runs until its posted updates land.
 */
package com.valvovan.namokarmantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set afresh by launch before every test and shared by the helpers below.
	 */
	MyService myService;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/**
	 * The service is created and registered for binding before setup, so the bind MainActivity
	 * makes during setup is answered with that service.
	 */
	@Before
	public void launch() {
		// A new process: MainActivity's static flags start as the class gives them.
		MainActivity.resumePlayer = MainActivity.startPlay = MainActivity.isEnglish = true;
		// Static fields keep their values across tests in one JVM, so each test resets them.
		MainActivity.musicCompleted = MainActivity.checkPlay = MainActivity.scroll = false;
		myService = Host.startService();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Gives the resource id the view's background was created from, which the tests compare with
	 * R.drawable ids.
	 */
	static int drawn(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
	 * runs only the tasks already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Gives the polling thread time to post, running the main looper until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 50 ms, about five seconds of real time, before the final assert
		// fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Joins the minute and second views as "mm:ss" to match the remaining time.
	 */
	boolean timerShows(String text) {
		return (activity.min.getText() + ":" + activity.sec.getText()).equals(text);
	}

	void tap(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Plays a whole touch gesture on the listener (start, move, stop), then runs whatever it
	 * posted.
	 */
	void drag(int to) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekAudio)
				.getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(activity.seekAudio);
		activity.seekAudio.setProgress(to);
		listener.onStopTrackingTouch(activity.seekAudio);
		idle(0);
	}

	/**
	 * While playing, only stop is clickable and play shows its hover image; when paused it is the
	 * other way round.
	 */
	void assertButtons(boolean playing) {
		assertEquals(!playing, activity.rlButtonStart.isClickable());
		assertEquals(playing, activity.rlButtonStop.isClickable());
		assertEquals(playing ? R.drawable.play_hover : R.drawable.play_btn,
				drawn(activity.buttonStart));
		assertEquals(playing ? R.drawable.pause_btn : R.drawable.pause_hover,
				drawn(activity.buttonStop));
	}

	@Test
	public void launchShowsEnglishScreenAndBindsTheLoadedTrack() throws Exception {
		assertEquals(R.drawable.m_english, drawn(activity.rlMain));
		assertEquals(R.drawable.hindi_btn, drawn(activity.imgLang));
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertNotNull(activity.service);
		assertEquals(Host.DURATION, activity.service.maxDuration());
	}

	@Test
	public void playStartsTheTrack() {
		tap(R.id.rl_button_start);
		assertTrue(myService.player.isPlaying());
		assertEquals(Host.DURATION, activity.seekAudio.getMax());
		assertButtons(true);
	}

	@Test
	public void timerShowsRemainingTimeAndSeekBarFollowsUnlessDragged() throws Exception {
		tap(R.id.rl_button_start);
		// After 62 s of the 185 s track, 123 s remain, which reads 02:03; the progress is in ms,
		// so 62000 / 1000 = 62.
		idle(62000);
		waitFor(() -> timerShows("02:03"));
		waitFor(() -> activity.seekAudio.getProgress() / 1000 == 62);

		// Only a touch start, with no stop: the bar must stay frozen while the timer keeps
		// counting.
		shadowOf(activity.seekAudio).getOnSeekBarChangeListener()
				.onStartTrackingTouch(activity.seekAudio);
		// Gives the polling thread real time to run before the held progress is read.
		Thread.sleep(300);
		int held = activity.seekAudio.getProgress();
		idle(10000);
		// 72 s played leaves 113 s, shown as 01:53.
		waitFor(() -> timerShows("01:53"));
		assertEquals(held, activity.seekAudio.getProgress());
	}

	@Test
	public void pauseHoldsThePositionAndPlayResumes() throws Exception {
		tap(R.id.rl_button_start);
		MediaPlayer player = myService.player;
		// Saved before the second press so the test can check that this thread ends.
		Thread polling = activity.pollingThread;
		idle(10000);
		tap(R.id.rl_button_stop);
		assertFalse(player.isPlaying());
		assertButtons(false);
		int at = player.getCurrentPosition();
		idle(5000);
		assertEquals(at, player.getCurrentPosition());

		tap(R.id.rl_button_start);
		assertSame(player, myService.player);
		assertTrue(player.isPlaying());
		// Compared in whole seconds, since resuming may move the position by a few ms.
		assertEquals(at / 1000, player.getCurrentPosition() / 1000);
		// The new press's thread takes over the polling.
		polling.join(1000);
		assertFalse(polling.isAlive());
	}

	@Test
	public void seekMovesTheTrackNeverBefore50msAndKeepsButtons() {
		tap(R.id.rl_button_start);
		// 30000 ms lands in second 30.
		drag(30000);
		assertEquals(30, myService.player.getCurrentPosition() / 1000);
		assertButtons(true);

		tap(R.id.rl_button_stop);
		// A drag to 10 ms must land the player at 50 ms.
		drag(10);
		assertEquals(50, myService.player.getCurrentPosition());
		assertButtons(false);
	}

	@Test
	public void endOfTrackRestartsWhilePlaying() throws Exception {
		tap(R.id.rl_button_start);
		MediaPlayer first = myService.player;
		// Stops 50 ms before the end and sleeps so the polling thread runs; the last 50 ms then
		// reaches completion.
		idle(Host.DURATION - 50);
		Thread.sleep(300);
		idle(50);
		waitFor(() -> myService.player != first);
		assertTrue(myService.player.isPlaying());
		assertTrue(myService.player.getCurrentPosition() < 1000);
		// The replaced player must have been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void endOfTrackWhilePausedStopsAndNextPlayStartsANewPlayer() throws Exception {
		tap(R.id.rl_button_start);
		MediaPlayer first = myService.player;
		idle(10000);
		// 10 s played leaves 175 s, which reads 02:55.
		waitFor(() -> timerShows("02:55"));
		tap(R.id.rl_button_stop);
		// Like a device's player, this one refuses a seek once stopped.
		shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// A drag to the full length while paused ends the track; with ASSERT set, any later call
		// on the stopped player that its state refuses fails the test.
		drag(Host.DURATION);
		assertFalse(MainActivity.startPlay);
		waitFor(() -> timerShows("00:00"));

		// Playing again must start a new player instead of reusing the stopped one.
		tap(R.id.rl_button_start);
		assertNotSame(first, myService.player);
		assertTrue(myService.player.isPlaying());
	}

	@Test
	public void completionIsReportedOnce() throws Exception {
		assertFalse(activity.service.isMusicCompleted());
		activity.service.play();
		idle(Host.DURATION);
		// The first read after completion is true and a second read is false, so each completion
		// is reported once.
		assertTrue(activity.service.isMusicCompleted());
		assertFalse(activity.service.isMusicCompleted());
	}

	@Test
	public void languageButtonSwitchesBothWays() {
		// The same view switches English to Hindi and back again.
		tap(R.id.right_rel);
		assertEquals(R.drawable.m_hindi, drawn(activity.rlMain));
		assertEquals(R.drawable.english_btn, drawn(activity.imgLang));
		tap(R.id.right_rel);
		assertEquals(R.drawable.m_english, drawn(activity.rlMain));
		assertEquals(R.drawable.hindi_btn, drawn(activity.imgLang));
	}

	@Test
	public void infoOpensOptionScreenListingTheOptions() {
		tap(R.id.left_rel);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The intent the tap started is used to build OptionScreen, whose adapter must hold every
		// option, with row 0 showing the first one.
		OptionScreen screen = Robolectric.buildActivity(OptionScreen.class, started).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.option_list);
		String[] options = screen.getResources().getStringArray(R.array.options);
		assertEquals(options.length, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.option_txt);
		assertEquals(options[0], row.getText().toString());
	}

	@Test
	public void destroyUnbindsTheService() throws Exception {
		tap(R.id.rl_button_start);
		Thread polling = activity.pollingThread;
		// Saved before destroy so it can be found among the unbound connections.
		MainActivity.MyMusicConnection conn = activity.conn;
		controller.destroy();
		assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(conn));
		polling.join(1000);
		assertFalse(polling.isAlive());
		// With nothing bound any more, the host destroys the service.
		myService.onDestroy();
		// Once destroyed, the service's player must be in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(myService.player).getState());
	}
}
