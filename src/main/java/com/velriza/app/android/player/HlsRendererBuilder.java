/*
 * Each buildRenderers call starts a one-off background thread. The thread fetches the playlist and
 * at most one variant playlist, then returns the duration and the variant's size through
 * player.onRenderers, or any exception through player.onRenderersError. load reports each fetch's
 * size and time to player.onLoadCompleted before it checks the #EXTM3U header. All of the player's
 * callbacks run on that worker thread, not on the caller's.
 */
package com.velriza.app.android.player;

import com.google.android.exoplayer.ExoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the HLS playlist on a worker thread. A master playlist gives the first variant's
 * RESOLUTION and URI; the media playlist's #EXTINF durations add up to the stream's length, and
 * without #EXT-X-ENDLIST the stream is live (ExoPlayer.UNKNOWN_TIME).
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    /**
     * Captures width and height from a variant's attribute list, e.g. "RESOLUTION=1280x720" gives
     * 1280 and 720.
     */
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(String userAgent, String url, String contentId) {
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(final DemoPlayer player) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL playlistUrl = new URL(url);
                    String[] lines = load(player, playlistUrl);
                    // Both stay 0 when the first playlist is already a media playlist or its first
                    // variant has no RESOLUTION.
                    int width = 0;
                    int height = 0;
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                            Matcher matcher = RESOLUTION.matcher(lines[i]);
                            if (matcher.find()) {
                                width = Integer.parseInt(matcher.group(1));
                                height = Integer.parseInt(matcher.group(2));
                            }
                            // The variant's URI is on the line after the tag and is resolved
                            // against the current playlist URL, so a relative path lands beside
                            // the master playlist.
                            playlistUrl = new URL(playlistUrl, lines[i + 1]);
                            lines = load(player, playlistUrl);
                            // Only the first variant is followed; its lines replace the master's
                            // for the duration pass.
                            break;
                        }
                    }
                    double seconds = 0;
                    long durationMs = ExoPlayer.UNKNOWN_TIME;
                    for (String line : lines) {
                        if (line.startsWith("#EXTINF:")) {
                            // The text after "#EXTINF:" up to the first comma is the segment
                            // length in seconds, e.g. "#EXTINF:9.976,title" adds 9.976.
                            seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                        } else if (line.startsWith("#EXT-X-ENDLIST")) {
                            // The duration is set only when the end tag is seen and covers the
                            // segments listed before it, e.g. three 10-second segments give 30000
                            // ms.
                            durationMs = (long) (seconds * 1000);
                        }
                    }
                    player.onRenderers(durationMs, width, height);
                } catch (Exception e) {
                    player.onRenderersError(e);
                }
            }
        }).start();
    }

    private String[] load(DemoPlayer player, URL playlistUrl) throws IOException {
        long start = System.currentTimeMillis();
        URLConnection connection = playlistUrl.openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        // Only HTTP connections are status-checked; a code of 400 or above fails before the body
        // is read.
        if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
            throw new IOException("Lỗi HTTP " + ((HttpURLConnection) connection).getResponseCode()
                    + ": " + playlistUrl);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        // The fetch is reported before the header check, so a response that is not HLS is still
        // logged as loaded.
        player.onLoadCompleted(playlistUrl.toString(), out.size(), System.currentTimeMillis() - start);
        // Trimming and splitting on a newline with any whitespace around it drops blank lines and
        // carriage returns, so a CRLF playlist still matches "#EXTM3U".
        String[] lines = out.toString("UTF-8").trim().split("\\s*\n\\s*");
        if (!lines[0].equals("#EXTM3U")) {
            throw new IOException("Không phải danh sách phát HLS: " + playlistUrl);
        }
        return lines;
    }
}
