/*
 * Decodes Base64 text, XORs it with the key's bytes, and builds a String using the platform
 * default charset.
 */
package renlanix.android.marketmarks.util;

import android.util.Base64;

public final class XorCipher {

    public static String decodeXorBase64(String text, String key) {
        byte[] input = Base64.decode(text, Base64.DEFAULT);
        byte[] out = xor(input, key.getBytes());
        return new String(out);
    }

    /**
     * Byte i uses key byte i % key.length, so a 3-byte key repeats every 3 bytes.
     */
    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for(int i = 0; i < data.length; i++)
            out[i] = (byte)(data[i] ^ key[i % key.length]);

        return out;
    }
}
