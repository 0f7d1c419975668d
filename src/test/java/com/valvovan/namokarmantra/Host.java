package com.valvovan.namokarmantra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a device does by itself: creates MyService for the bind that MainActivity
 * makes, and tells Robolectric's media player how long the bundled track is.
 */
final class Host {
	/**
	 * Track length in ms that the shadow player reports: 185000 ms is 3:05, which the tests'
	 * timers count down from.
	 */
	static final int DURATION = 185000;

	static MyService startService() {
		Application app = RuntimeEnvironment.getApplication();
		// Registered before the service is built below, whose player then finds this info for the
		// track's resource URI.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.namokar),
				new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		Intent intent = new Intent().setClassName(app.getPackageName(), MyService.class.getName());
		MyService service = Robolectric.buildService(MyService.class, intent).create().get();
		// From here a bind with this intent gets this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), service.onBind(intent));
		return service;
	}
}
