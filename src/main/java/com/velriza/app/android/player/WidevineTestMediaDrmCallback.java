package com.velriza.app.android.player;

/** The Widevine licence callback for DashRendererBuilder; no licence is ever requested. */
public class WidevineTestMediaDrmCallback {

    public WidevineTestMediaDrmCallback(String contentId) {
    }
}
