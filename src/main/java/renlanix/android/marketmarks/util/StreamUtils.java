/*
 * Stream helpers: reading a stream to its end into a byte array, and closing a buffered stream
 * without throwing.
 */
package renlanix.android.marketmarks.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readAllBytes(InputStream in) throws IOException {
        if (in instanceof ByteArrayInputStream) {
            // optimized
            int size = in.available();
            byte[] buff = new byte[size];
            in.read(buff, 0, size);
            return buff;
        } else {
            // Other streams are copied in 1 KB chunks until read returns -1. Neither branch closes
            // the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            while(true) {
                int read = in.read(buff, 0, buff.length);
                if (read == -1)
                    break;
                out.write(buff, 0, read);
            }

            return out.toByteArray();
        }
    }

    /**
     * Null counts as success, and a close failure returns false instead of throwing.
     */
    public static boolean closeQuietly(BufferedOutputStream ostream) {
        if (ostream != null) {
            try {
                ostream.close();
            } catch (IOException e) {
                return false;
            }
        }

        return true;
    }
}
