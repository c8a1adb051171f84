/*
 * Reads a string one line at a time, keeping a cursor into it. TitleData wraps subtitle text in it
 * and pulls lines in order.
 */
package com.velriza.app.android.models.movieplay;

public class StreamText {
        String mData;

        int mPos;

        public StreamText() {
                mData = "";
                mPos = 0;
        }

        public StreamText(String data) {
                mData = data;
                mPos = 0;
        }

        public String readLine() {
                if (mPos >= mData.length())
                        return null;

                String line = "";
                while (mPos < mData.length() && mData.charAt(mPos) != '\n')
                        line += mData.charAt(mPos++);

                // Steps past the newline, or past the end, so the next call returns null once the
                // data is used up.
                mPos++;

                return line;
        }
}
