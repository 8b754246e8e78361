/*
 * Encodes bytes as standard Base64 with '=' padding and decodes such text back to bytes. A static
 * initializer builds the 64-character alphabet and a 128-entry reverse table. Both directions work
 * in groups of four characters per three bytes.
 */
package redshift.push;

public class Base64Codec {
    private static char[] alphabet = new char[64];
    private static byte[] decodeTable;

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            alphabet[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            alphabet[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            alphabet[i++] = c;
        }
        alphabet[i++] = '+';
        alphabet[i++] = '/';
        // The reverse table is indexed by character code below 128. Any entry left at -1 marks a
        // character outside the alphabet.
        decodeTable = new byte[128];
        for (i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (i = 0; i < 64; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public static byte[] decode(String text) {
        return decode(text.toCharArray());
    }

    public static byte[] decode(char[] charData) {
        int i = 0;
        char c1;
        char c2;
        char c3;
        char c4;
        int len = charData.length;
        // The padded length must be a multiple of 4; empty input yields an empty array.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Strips every trailing '=' so that len counts only data characters.
        while (len > 0 && charData[len - 1] == '=') {
            len--;
        }
        // For example, "TWE=" leaves len 3, giving 9/4 = 2 output bytes.
        int outputLen = (len * 3) / 4;
        byte[] outputData = new byte[outputLen];
        int outputPos = 0;
        while (i < len) {
            c1 = charData[i++];
            c2 = charData[i++];
            // A short final group is filled with 'A' (value 0), so the missing bits are zero. The
            // outputPos checks below then drop the bytes they would produce.
            if (i < len) {
                c3 = charData[i];
                i++;
            } else {
                c3 = 'A';
            }
            if (i < len) {
                c4 = charData[i];
                i++;
            } else {
                c4 = 'A';
            }
            // Codes above 127 are rejected before they are used to index the 128-entry table.
            if (c1 > '\u007f' || c2 > '\u007f' || c3 > '\u007f' || c4 > '\u007f') {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            byte b4 = decodeTable[c4];
            if (b1 < (byte) 0 || b2 < (byte) 0 || b3 < (byte) 0 || b4 < (byte) 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            // First byte is b1's six bits followed by the top two bits of b2; the next lines
            // continue the same 6-bit packing.
            outputData[outputPos++] = (byte) ((b1 << 2) | (b2 >>> 4));
            if (outputPos < outputLen) {
                outputData[outputPos++] = (byte) (((b2 & 15) << 4) | (b3 >>> 2));
            }
            if (outputPos < outputLen) {
                outputData[outputPos++] = (byte) (((b3 & 3) << 6) | b4);
            }
        }
        return outputData;
    }

    public static char[] encode(byte[] inputData) {
        return encode(inputData, inputData.length);
    }

    /**
     * inputLen may be smaller than the array to encode only a prefix.
     */
    public static char[] encode(byte[] inputData, int inputLen) {
        int inputPos = 0;
        // Counts the non-padding characters, e.g. 2 bytes give (8+2)/3 = 3 characters.
        int outputLen = ((inputLen * 4) + 2) / 3;
        // Total length is rounded up to a multiple of 4, e.g. 2 bytes give 4 characters.
        char[] outputData = new char[((inputLen + 2) / 3) * 4];
        int outputPos = 0;
        char c1;
        char c2;
        while (inputPos < inputLen) {
            int inputValue1 = inputData[inputPos++] & 255;
            int inputValue2 = 0;
            if (inputPos < inputLen) {
                inputValue2 = inputData[inputPos++] & 255;
            }
            int inputValue3 = 0;
            if (inputPos < inputLen) {
                inputValue3 = inputData[inputPos++] & 255;
            }
            outputData[outputPos++] = alphabet[inputValue1 >>> 2];
            outputData[outputPos++] = alphabet[((inputValue1 & 3) << 4) | (inputValue2 >>> 4)];
            // Positions at or past outputLen get '='. With 1 input byte, outputLen is 2, so
            // characters 3 and 4 are both '='.
            if (outputPos < outputLen) {
                c1 = alphabet[((inputValue2 & 15) << 2) | (inputValue3 >>> 6)];
            } else {
                c1 = '=';
            }
            outputData[outputPos++] = c1;
            if (outputPos < outputLen) {
                c2 = alphabet[inputValue3 & 63];
            } else {
                c2 = '=';
            }
            outputData[outputPos++] = c2;
        }
        return outputData;
    }
}
