package com.velriza.app.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriza.app.android.R;

/**
 * The introduction screen of the left menu: the app's introduction text.
 */
public class IntroductionFragment extends MFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.introduction_fragment, null);
    }
}
