// Stand-in for Google Play services' WearableListenerService, which no registry here serves.
// Play services bind it through the BIND_LISTENER intent filter and call onMessageReceived when
// another node sends a message; here a test or the app's start calls it. Called members only.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Always null here, unlike Play services, which return a binder for a BIND_LISTENER
		// intent.
		return null;
	}

	/**
	 * Does nothing until a subclass overrides it.
	 */
	public void onMessageReceived(MessageEvent messageEvent) {
	}
}
