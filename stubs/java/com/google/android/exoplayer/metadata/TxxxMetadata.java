// Stand-in for ExoPlayer r1's com.google.android.exoplayer.metadata.TxxxMetadata: an ID3 TXXX
// (user defined text) frame.
package com.google.android.exoplayer.metadata;

public class TxxxMetadata {

    public static final String TYPE = "TXXX";

    public String description;
    public String value;
}
