package com.velriza.app.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velriza.app.android.R;
import com.velriza.app.android.utils.Utilities;

/**
 * The portal screen of the left menu: the config's WapLink in a WebView, whose links open in it too.
 */
public class ShareFragment extends MFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView wv = (WebView) inflater.inflate(R.layout.share_fragment, null);
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(Utilities.getConfig().getWapLink());
        return wv;
    }
}
