package com.velriza.app.android.player;

/** The PlayReady licence callback for SmoothStreamingRendererBuilder; no licence is ever requested. */
public class SmoothStreamingTestMediaDrmCallback {
}
