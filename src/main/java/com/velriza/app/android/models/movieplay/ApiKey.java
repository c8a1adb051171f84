package com.velriza.app.android.models.movieplay;

/**
 * The RC4 key of encrypted subtitles comes from native code that is not part of this project, so
 * no library is loaded and the encrypted branch of TitleData cannot run.
 */
public class ApiKey {
    public static native String nativeGetNewRC4Key();
}
