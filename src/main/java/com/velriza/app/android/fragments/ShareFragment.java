package com.velriza.app.android.fragments;

/**
 * The portal screen of the left menu. Its content is still to be written.
 */
public class ShareFragment extends MFragment {
}
