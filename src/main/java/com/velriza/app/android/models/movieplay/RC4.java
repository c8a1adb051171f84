package com.velriza.app.android.models.movieplay;

public final class RC4 {
        private String cipherName;

        public static final int UNINITIALIZED = 0;

        public static final int ENCRYPT = 1;

        public static final int DECRYPT = 2;

        private static final int BLOCK_SIZE = 1;

        private int x, y;

        private int[] sBox;

        private int state;

        public static boolean isHex(char c) {
                String hex = "0123456789abcdef";
                String HEX = "0123456789ABCDEF";

                return ((hex.indexOf(c) >= 0) || (HEX.indexOf(c) >= 0)) ? true : false;
        }

        /**
         * Convert a hex string to byte array
         *
         * @param s the hex string
         * @return byte array
         */
        public static byte[] hexToChar(String s) {
                int pos = 0;
                int len = s.length();

                byte[] d;
                if (s.charAt(0) == '0' && (s.charAt(1) == 'x' || s.charAt(1) == 'X')) {
                        d = new byte[len / 2 - 1];
                        pos = 2;
                } else {
                        d = new byte[len / 2];
                }

                while (!isHex(s.charAt(pos))) {
                        pos++;
                }

                int i = 0;
                while (pos < len) {
                        String c = s.substring(pos, pos + 2);
                        if (isHex(c.charAt(0)) && isHex(c.charAt(1)))
                                d[i++] = (byte) Integer.parseInt(c, 16);
                        else
                                d[i] = (byte) Integer.parseInt("00A0", 16);

                        pos += 2;
                }

                return d;
        }

    public static String decode(String content, int id, int encode) {

        String decoded = "";
        if (encode <= 0 || content.equals(""))
            return decoded;

        String sKey = "";
        int num = 0;
        int number = encode;
        // the key is the index modulo the digit sum of the id
        while (number > 0) {
                num += number % 10;

                number /= 10;
        }

        id %= num;
        sKey = String.valueOf(id);
        decoded = RC4.decrypt(content, sKey);

        return decoded;
    }

        /**
         * Decryp a hex string which is encrypted by key
         *
         * @param hex:    the encrypted string
         * @param secret: the key
         * @return: the decrypted string
         */
        public static String decrypt(String hex, String secret) {
                String ArrStrData = "";
                try {
                        RC4 rc4 = new RC4();
                        rc4.engineInitEncrypt(secret.getBytes());
                        rc4.engineInitDecrypt(secret.getBytes());
                        byte[] ArrByteData = rc4.crypt(hexToChar(hex));

                        if (ArrByteData[0] == -17 && ArrByteData[1] == -69)
                                ArrStrData = new String(ArrByteData, "UTF-8");
                        else if (ArrByteData[0] == -2 && ArrByteData[1] == -1)
                                ArrStrData = new String(ArrByteData, "UTF-16");
                        else if (ArrByteData[0] == -1 && ArrByteData[1] == -2)
                                ArrStrData = new String(ArrByteData, "UTF-16");
                        else
                                ArrStrData = new String(ArrByteData);
                } catch (Exception e) {
                        System.out.println("EXXXXX " + e);
                }

                return ArrStrData;
        }

        /**
         * It is not a clonable object.
         *
         * @throws CloneNotSupportedException always.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
                throw new CloneNotSupportedException();
        }

        public int engineBlockSize() {
                return BLOCK_SIZE;
        }

        public void engineInitEncrypt(byte[] key) throws CryptoException {
                makeKey(key);
                state = ENCRYPT;
        }

        public void engineInitDecrypt(byte[] key) throws CryptoException {
                makeKey(key);
                state = ENCRYPT;
        }

        protected int engineUpdate(byte[] in, int in_offset, int inLen,
                        byte[] out, int out_offset) {
                if (inLen < 0)
                        throw new IllegalArgumentException("inLen < 0");
                boolean encrypt = (getState() == ENCRYPT);
                if (in == out) {
                        if (out_offset >= in_offset && out_offset < inLen + in_offset) {
                                byte[] newin = new byte[inLen];
                                System.arraycopy(in, in_offset, newin, 0, inLen);
                                in = newin;
                                in_offset = 0;
                        } else if (in_offset >= out_offset && in_offset < inLen + out_offset) {

                                byte[] newin = new byte[inLen];
                                System.arraycopy(in, in_offset, newin, 0, inLen);
                                in = newin;
                                in_offset = 0;

                        }
                }

                rc4(in, in_offset, inLen, out, out_offset);
                return inLen;

        }

        private void rc4(byte[] in, int in_offset, int inLen, byte[] out,
                        int out_offset) {
                int i = 0;
                int tmp;
                int z = 0;

                while (i < inLen) {
                        x = ((x + 1) & 0xff);
                        y = ((sBox[x] + y) & 0xff);
                        tmp = sBox[x];
                        sBox[x] = sBox[y];
                        sBox[y] = tmp;
                        z = (sBox[x] + sBox[y]) & 0xff;
                        out[out_offset++] = (byte) (in[in_offset++] ^ sBox[z]);
                        i++;
                }
        }

        /**
         * Initializes parameters from user key.
         *
         * @param userkey
         *           the key bytes.
         * @throws CryptoException
         *            if user key is null or empty (0 length).
         */
        private void makeKey(byte[] userkey) throws CryptoException {
                int i;

                if (userkey == null)
                        throw new CryptoException(getAlgorithm() + ": Null user key");

                int userKeyLength = userkey.length;
                if (userKeyLength == 0)
                        throw new CryptoException(getAlgorithm()
                                        + ": Invalid user key length");

                x = y = 0;

                for (i = 0; i < 256; i++) {
                        sBox[i] = i;
                }
                int j, t, k;
                j = k = 0;

                for (i = 0; i < 256; i++) {
                        j = (userkey[k] & 0xff) + sBox[i] + j & 0xff;
                        t = sBox[i];
                        sBox[i] = sBox[j];
                        sBox[j] = t;
                        k = (k + 1) % userKeyLength;
                }

                return;
        }

        public RC4() {
                cipherName = "RC4";
                state = UNINITIALIZED;
                sBox = new int[256];
        }

        /**
         * Returns the initialized algorithm name/type
         *
         * @return the algorithm name
         */
        public final String getAlgorithm() {
                return cipherName;
        }

        public final int getState() {
                return state;
        }

        /**
         * Encrypts or decrypts data from input buffer with input data offset and
         * puts result into a new allocated buffer. This is shorthand for
         * engineUpdate() method.
         *
         * @param input
         *            the input data to encrypt/decrypt.
         * @param inoff
         *            the input data offset.
         * @param inlen
         *            the input data length
         *
         * @return the output result as a new byte array.
         */
        public final byte[] crypt(byte[] input, int inoff, int inlen)

        {
                byte[] output = new byte[inlen];
                engineUpdate(input, inoff, inlen, output, 0);
                return output;
        }

        /**
         * Encrypts or decrypts data from input buffer and puts result into a new
         * allocated buffer. This is shorthand for engineUpdate() method.
         *
         * @param input
         *            the input data to encrypt/decrypt.
         *
         * @return the output result as a new byte array.
         */
        public final byte[] crypt(byte[] input) {
                byte[] output = new byte[input.length];
                engineUpdate(input, 0, input.length, output, 0);
                return output;
        }

        /**
         * Encrypts or decrypts data from input buffer and puts result into
         * output buffer. This is shorthand for engineUpdate() method.
         *
         * @param input
         *            the input data to encrypt/decrypt.
         * @param in_offset
         *            the input data offset.
         * @param inlen
         *            the input data length
         * @param output
         *            the output data buffer.
         * @param out_offset
         *            the output data offset.
         */
        public final void crypt(byte[] input, int in_offset, int inlen,
                        byte[] output, int out_offset) {
                engineUpdate(input, in_offset, inlen, output, out_offset);
        }

}
