package com.velriza.app.android.fragments;

/**
 * The introduction screen of the left menu. Its content is still to be written.
 */
public class IntroductionFragment extends MFragment {
}
