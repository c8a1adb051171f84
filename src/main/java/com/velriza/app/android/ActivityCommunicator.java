/*
 * Declares a callback through which an activity receives one int value.
 */
package com.velriza.app.android;

public interface ActivityCommunicator {
	public void passDataToActivity(int com);
}
