// Stand-in for the Telbevio ad SDK's Strings (ad network SDK, not served by any registry).
package com.telbevio.sdk.android.mraid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Strings {
    private Strings() {
    }

    /** The stream's bytes as UTF-8 text; the stream is closed. */
    public static String fromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
