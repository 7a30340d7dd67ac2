// Stand-in for Google Play services' MessageEvent, which no registry here serves: the message that
// a node sent, as Play services hand it to WearableListenerService. Called members only.
package com.google.android.gms.wearable;

public interface MessageEvent {

	/**
	 * The message's payload.
	 */
	byte[] getData();
}
