/*
 * Turns bytes into a 32-character lowercase hex MD5 string.
 */
package renlanix.android.marketmarks.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digests {

    // hex MD5 of the icon bytes, used as icon checksum and cache key
    public static String digest(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder(32);
            // Each of the 16 digest bytes becomes two hex digits. %02x formats a Byte as unsigned,
            // so -1 prints as ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
                sb.append(String.format("%02x", b));

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
