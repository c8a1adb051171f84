/*
 * Declares a callback through which a fragment receives one int value.
 */
package com.velriza.app.android;

public interface FragmentCommunicator {
	public void passDataToFragment(int com);
}
