/*
 * Holds one subtitle track, turns its raw text into timed Title entries and finds the entry for a
 * playback time. A caller sets the link, plus a hash and mask if it has them, and then calls
 * loadDataSub. That call stores the raw text and picks an RC4 key. parseValue then decrypts the
 * text if it looks like hex, splits it into SRT-style blocks and appends them to mTitles, and the
 * raw text is dropped afterwards. The time lookups read mTitles and expect it to be sorted by
 * time.
 */
package com.velriza.app.android.models.movieplay;

import java.util.ArrayList;
import java.util.List;

public class TitleData {

        private String mLinkSub;
        private String mLanguage;
        private boolean mIsLoaded;
        /**
         * Records which key source the last load used: 1 for the native key, 0 for the key cut
         * from the hash.
         */
        private int mCurKeyRC4;
        private int mMaskIndex;
        private String mRawData;
        /**
         * A null hash makes loadDataSub use the native key instead of a suffix of this string.
         */
        private String mHash = null;
        public List<Title> mTitles;
        private List<Long> mTimeKey;
        /**
         * Set to true when parsing starts and cleared when more than two parsed blocks contain a
         * period.
         */
        public boolean mNewestEncryptSub = false;

        public TitleData() {
                mIsLoaded = false;
                mRawData = "";
                mTimeKey = new ArrayList<Long>();
                mTitles = new ArrayList<Title>();
        }

        public TitleData(String rawData) {
                mRawData = rawData;
                mTimeKey = new ArrayList<Long>();
                mTitles = new ArrayList<Title>();
        }

        public void setHash(String hash) {
                mHash = hash;
        }

        public void setMask(int mask) {
                mMaskIndex = mask;
        }

        public void loadDataSub(String rawData) {

                // Nothing happens unless a subtitle link was set first and the data is non-null.
                // In that case the titles and raw data already held stay unchanged.
                if (mLinkSub == null || rawData == null) {
                        return;
                }

                setRawData(rawData);

                // With no hash or a negative mask, the key comes from ApiKey.nativeGetNewRC4Key()
                // instead.
                if (mHash == null || mMaskIndex < 0) {
                        mCurKeyRC4 = 1;
                        parseValue(ApiKey.nativeGetNewRC4Key());
                        releaseRawData();

                        return;
                }

                mCurKeyRC4 = 0;
                String keyRC4 = "";
                // The key is the hash suffix from mMaskIndex + 4, wrapped back by the hash length
                // once. For example, with a hash of length 32, mask 30 gives index 34, then 2, so
                // the key is substring(2). Mask 28 gives 0, the whole hash, and mask 5 gives
                // substring(9).
                int index = mMaskIndex + 4;
                int temp = index - mHash.length();
                if (temp >= 0)
                        index = temp;

                keyRC4 = mHash.substring(index);
                parseValue(keyRC4);
                // The raw text is dropped after parsing, so a later parseValue call finds null and
                // reports not loaded.
                releaseRawData();
        }

        public boolean getStatusLoaded() {
                return mIsLoaded;
        }

        public void setRawData(String data) {
                mRawData = data;
        }

        public void appendRawData(String data) {
                mRawData += data;
        }

        /**
         * Gives the text of the title that covers ms near startIndex, or an empty string when the
         * search finds none.
         */
        public String getNextTitleOnTime(int startIndex, long ms) {
                int index = getNextKeyOnTime(startIndex, ms);
                if (index < 0 || getTitle(index) == null)
                        return "";

                return getTitle(index).mTitle;
        }

        /**
         * Uses the binary search, so it needs mTitles sorted and non-overlapping. It returns an
         * empty string for times that fall between titles.
         */
        public String getTitleOnTime(long ms) {
                int index = getKeyOnTime(ms);
                if (index < 0 || getTitle(index) == null)
                        return "";

                return getTitle(index).mTitle;
        }

        /**
         * Binary search for a title strictly containing ms. If none does, it returns the last
         * probed title that ended at or before ms, or 0. For titles [0–1000] and [2000–3000] with
         * ms 1500: mid 0 ends before ms, so backup becomes 0; mid 1 starts after ms, so up drops.
         * The result is 0. An empty list also yields 0.
         */
        public int getNearKeyOnTime(long ms) {
                int backup = 0;
                int i = 0;
                int up = mTitles.size() - 1;

                while (up >= i) {
                        int mid = (i + up) / 2;
                        Title title = mTitles.get(mid);
                        // Both bounds are exclusive here, so ms equal to a start time falls into
                        // the branch that searches lower.
                        if (ms > title.mTimeStart && ms < title.mTimeEnd)
                            return mid;

                        if (ms >= title.mTimeEnd) {
                                backup = mid;
                                i = mid + 1;
                        }

                        if (ms <= title.mTimeStart) {
                                up = mid - 1;
                        }
                }

                if (backup < 0)
                    backup = 0;

                return backup;
        }

        /**
         * Binary search with inclusive bounds; it returns -1 for an empty list or a time in a gap.
         * For titles [0–1000] and [2000–3000], ms 2000 returns 1 and ms 1500 returns -1.
         */
        public int getKeyOnTime(long ms) {
                int i = 0;
                int up = mTitles.size() - 1;

                while (up >= i) {
                        int mid = (i + up) / 2;
                        Title title = mTitles.get(mid);

                        if (ms > title.mTimeEnd)
                            i = mid + 1;


                        if (ms < title.mTimeStart)
                            up = mid - 1;


                        if (ms >= title.mTimeStart && ms <= title.mTimeEnd)
                            return mid;

                }
                return -1;
        }

        /**
         * Checks the hinted index first, then scans nearby titles, so it needs no sorting. A
         * negative hint is treated as 0, and a hint past the end gives -1.
         */
        public int getNextKeyOnTime(int startIndex, long ms) {
                if (startIndex < 0)
                        startIndex = 0;

                if (startIndex >= mTitles.size()) {
                        return -1;
                }

                Title title = mTitles.get(startIndex);
                if (ms >= title.mTimeStart) {
                        if (ms <= title.mTimeEnd)
                                return startIndex;
                }

                // search a few titles forward
                int count = 5;
                int i = startIndex + 1;
                for (; i < mTitles.size(); i++) {
                        title = mTitles.get(i);
                        if (ms >= title.mTimeStart) {
                                if (ms <= title.mTimeEnd)
                                        return i;
                        }

                        // The counter is tested after each check, so at most six titles after
                        // startIndex are examined.
                        if (count-- <= 0)
                                break;
                }

                // then a few titles backward
                count = 5;
                // The backward pass likewise examines at most six titles before startIndex, then
                // gives up with -1.
                for (i = startIndex - 1; i >= 0; i--) {
                        title = mTitles.get(i);
                        if (ms >= title.mTimeStart) {
                                if (ms <= title.mTimeEnd)
                                        return i;
                        }

                        if (count-- <= 0)
                                return -1;
                }

                return -1;
        }

        public Title getTitle(int index) {
                return mTitles.get(index);
        }

        public void releaseRawData() {
                mRawData = null;
        }

        public void setLanguage(String language) {
                mLanguage = language;
        }

        public String getLanguage() {
                return mLanguage;
        }

        public void setLinkSub(String linkSub) {
                mLinkSub = linkSub;
        }

        public String getLinkSub() {
                return mLinkSub;
        }

        private boolean mIsEncode = false;

        public void setEncode(boolean isEncode){
                mIsEncode = isEncode;
        }

        public boolean isHex(char c) {
                String hex = "0123456789abcdef";
                String HEX = "0123456789ABCDEF";

                return ((hex.indexOf(c) >= 0) || (HEX.indexOf(c) >= 0)) ? true
                                : false;
        }

        /**
         * Turns hex text into bytes two digits at a time, skipping an optional 0x prefix and any
         * leading non-hex characters. For example, "0x4a1F" gives the bytes 0x4A and 0x1F.
         */
        public byte[] hexToChar(String s) {
                int pos = 0;
                int len = s.length();

                byte[] d;
                if (s.charAt(0) == '0'
                                && (s.charAt(1) == 'x' || s.charAt(1) == 'X')) {
                        d = new byte[len / 2 - 1];
                        pos = 2;
                } else
                        d = new byte[len / 2];

                while (!isHex(s.charAt(pos)))
                        pos++;

                int i = 0;
                while (pos < len) {
                        String c = s.substring(pos, pos + 2);
                        d[i++] = (byte) Integer.parseInt(c, 16);

                        pos += 2;
                }

                return d;
        }

        public void parseValue(String keyRC4) {

                StreamText data = null;
                // With no raw text, the track is marked not loaded and the existing titles are
                // left as they are.
                if (mRawData == null) {
                        mIsLoaded = false;
                        return;
                }

                // raw data without line breaks is an RC4-encrypted hex string
                if(mRawData.indexOf("\n") == mRawData.length() - 1 || mRawData.indexOf("\n") == -1){
                        // A single newline at the very end still counts as encoded, because only
                        // the position of the first newline is checked.
                        mIsEncode = true;
                }else {
                        mIsEncode = false;
                }


                if (mIsEncode) {
                        try {
                                RC4 rc4 = new RC4();
                                rc4.engineInitEncrypt(keyRC4.getBytes());
                                rc4.engineInitDecrypt(keyRC4.getBytes());
                                // The trimmed hex is turned into bytes and XORed with an RC4
                                // keystream keyed by the bytes of keyRC4.
                                byte[] ArrByteData = rc4
                                                .crypt(hexToChar(mRawData.trim()));

                                // The first two decrypted bytes choose the charset. EF BB is the
                                // start of a UTF-8 byte order mark, and FE FF or FF FE is a UTF-16
                                // mark; anything else uses the platform default charset. Output
                                // shorter than two bytes throws and is caught below.
                                if (ArrByteData[0] == -17
                                                && ArrByteData[1] == -69)
                                        data = new StreamText(new String(
                                                        ArrByteData, "UTF-8"));
                                else if (ArrByteData[0] == -2
                                                && ArrByteData[1] == -1)
                                        data = new StreamText(new String(
                                                        ArrByteData, "UTF-16"));
                                else if (ArrByteData[0] == -1
                                                && ArrByteData[1] == -2)
                                        data = new StreamText(new String(
                                                        ArrByteData, "UTF-16"));
                                else
                                        data = new StreamText(new String(
                                                        ArrByteData));
                        } catch (Exception e) {
                                // Bad hex, an empty key or a short result ends up here, and the
                                // null data then clears every title.
                                System.out.println("EXXXXX " + e);
                                mIsLoaded = false;
                                data = null;
                        }

                }else{
                        data = new StreamText(mRawData);
                }



                if (data == null) {
                        mIsLoaded = false;
                        mTimeKey.clear();
                        mTitles.clear();

                        return;
                }

                String indexLine;
                String timeLine;
                int dot = 0;
                mNewestEncryptSub= true;
                // Each block is an index line, a time line, then text lines up to a blank line.
                // The loop stops when no index line is left.
                while (true) {
                        indexLine = data.readLine();
                        if (indexLine == null)
                                break;
                        Title title = new Title();

                        // A non-numeric index line gives 1 instead of failing.
                        title.mIndex = parseNumber(indexLine);

                        // At the end of the data this is null, and both time parsers then return
                        // -1, so the block is dropped.
                        timeLine = data.readLine();

                        title.mTimeStart = parseTimeStart(timeLine);
                        title.mTimeEnd = parseTimeEnd(timeLine);
                        title.mTitle = parseTextTitle(data);
                        // Periods are counted before the time check, so blocks that are dropped
                        // still count.
                        if(title.mTitle.indexOf('.') >= 0){
                                dot++;
                        }

                        // Blocks whose time line lacks "-->" or ":" or fails to parse are skipped,
                        // but their text lines have already been consumed.
                        if (title.mTimeStart >= 0 && title.mTimeEnd >= 0) {
                                mTitles.add(title);
                        }
                }

                if(dot > 2){
                        mNewestEncryptSub = false;
                }

                // mIsLoaded is only set to true here. New titles are appended, so a second
                // successful load keeps the earlier entries too.
                if (mTitles.size() > 0) {
                        mIsLoaded = true;
                }

        }

        /**
         * Joins trimmed, non-empty lines with "<br>" until a blank line or the end of the data.
         * For example, "Hi\nthere\n\n" gives "Hi<br>there". A first line that is blank returns an
         * empty string after using up that line.
         */
        public String parseTextTitle(StreamText data) {
                String retVal = "";

                if (data == null)
                        return retVal;

                String title = data.readLine();
                if (title != null)
                        title = title.trim();

                if (title == null || title.length() == 0)
                        return retVal;

                do {
                        retVal += title;

                        title = data.readLine();

                        if (title != null)
                                title = title.trim();

                        if (title == null || title.length() == 0)
                                break;

                        retVal += "<br>";
                } while (true);

                return retVal;
        }

        public long parseNumber(String val) {
                String _val = val.trim();
                // Falls back to 1 whenever the trimmed text is not a valid long.
                long number = 1;
                try {
                        number = Long.parseLong(_val);
                } catch (Exception e) {
                }

                return number;
        }

        public long parseTimeStart(String val) {
                long number = -1;

                if (val != null) {
                        String _val = val.trim();
                        int index = _val.indexOf("-->");

                        if (index < 0)
                                return -1;
                        if (_val.indexOf(":") < 0)
                                return -1;

                        // Takes the first 13 characters of the trimmed line. For "00:01:02,500 -->
                        // 00:01:04,000" that is "00:01:02,500 ", whose fixed positions the parser
                        // reads.
                        String timestart = _val.substring(0, 13);
                        number = Parser.parseTimeToMillis(timestart);
                }

                return number;
        }

        public long parseTimeEnd(String val) {
                long number = -1;
                if (val != null) {
                        String _val = val.trim();
                        int index = _val.indexOf("-->");
                        if (index < 0)
                                return -1;
                        if (_val.indexOf(":") < 0)
                                return -1;

                        // Everything after the arrow, trimmed, becomes the end time; in the
                        // example that is "00:01:04,000".
                        String timeend = _val.substring(index + 3).trim();
                        number = Parser.parseTimeToMillis(timeend);
                }

                return number;
        }

        /**
         * A non-static inner class, so each instance is tied to a TitleData. parseValue fills its
         * public fields directly.
         */
        public class Title {
                public String mTitle;
                public long mIndex;
                public long mTimeStart;
                public long mTimeEnd;

                public Title() {
                        mTitle = null;
                        mIndex = 0;
                        mTimeStart = 0;
                        mTimeEnd = 0;
                }
        }

        public static class Parser {
                /**
                 * Reads a fixed HH:MM:SS,mmm layout by character position. For "00:01:02,500":
                 * hours 0, minutes 1 and seconds "02,500" read as 2.5 give 60000 + 2500 = 62500.
                 * Any parse or length failure returns -1.
                 */
                public static long parseTimeToMillis(String time) {

                        long mili = 0;

                        try {
                                int hours = Integer.parseInt(time.substring(0, 2));
                                int minutes = Integer.parseInt(time.substring(3, 5));
                                float seconds = Float.parseFloat(time.substring(6, 12).replace(
                                                ",", "."));

                                // Hours and minutes are multiplied in int arithmetic before being
                                // widened to long; the fractional seconds are added afterwards.
                                mili = (hours * 60 * 60 + minutes * 60) * 1000;
                                mili += (long) (1000 * seconds);


                        } catch (Exception e) {
                                mili = -1;
                        }

                        return mili;

                }

        }

}
