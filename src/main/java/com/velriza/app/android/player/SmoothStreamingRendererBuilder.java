package com.velriza.app.android.player;

/** SmoothStreaming with PlayReady needs MediaDrm, which is not available: building always fails. */
public class SmoothStreamingRendererBuilder implements DemoPlayer.RendererBuilder {

    public SmoothStreamingRendererBuilder(String userAgent, String url, String contentId,
            SmoothStreamingTestMediaDrmCallback drmCallback, Object debugTextView) {
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderersError(new UnsupportedDrmException("Không hỗ trợ DRM PlayReady"));
    }
}
