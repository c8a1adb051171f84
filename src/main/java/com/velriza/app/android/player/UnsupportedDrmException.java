/*
 * Checked exception with only a message, reporting a DRM scheme that cannot be played.
 */
package com.velriza.app.android.player;

public class UnsupportedDrmException extends Exception {

    public UnsupportedDrmException(String message) {
        super(message);
    }
}
