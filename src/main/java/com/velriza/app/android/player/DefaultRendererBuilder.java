package com.velriza.app.android.player;

import android.content.Context;
import android.net.Uri;

/** Progressive files would need a decoder, which is not available: building always fails. */
public class DefaultRendererBuilder implements DemoPlayer.RendererBuilder {

    public DefaultRendererBuilder(Context context, Uri uri, Object debugTextView) {
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderersError(new UnsupportedOperationException("Không hỗ trợ định dạng này"));
    }
}
