package com.velriza.app.android.player;

/** DASH with Widevine needs MediaDrm, which is not available: building always fails. */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

    public DashRendererBuilder(String userAgent, String url, String contentId,
            WidevineTestMediaDrmCallback drmCallback, Object debugTextView) {
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderersError(new UnsupportedDrmException("Không hỗ trợ DRM Widevine"));
    }
}
