package org.calnodor.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;

import org.jalvovia.exceptions.ProtocolException;
import org.junit.Test;

public class TextCodecTest {

    @Test
    public void brokenUtf8ThrowsProtocolException() {
        try {
            TextCodec.decodeUtf8(ByteBuffer.wrap(new byte[] {'o', 'k', (byte) 0xC3}));
            fail();
        } catch (ProtocolException e) {
            assertEquals(1007, e.getCloseCode());
        }
    }
}
