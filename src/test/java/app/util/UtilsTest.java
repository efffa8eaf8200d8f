/*
 * Checks that Utils.toHex writes each byte as two lowercase hex digits, keeping leading zeros.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void toHexGivesTwoDigitsPerByteOfAnyDigest() {
        byte[] longDigest = new byte[32];
        java.util.Arrays.fill(longDigest, (byte) 0xAB);
        // 32 bytes times 2 digits gives 64 characters.
        assertEquals(64, Utils.toHex(longDigest).length());
        // a shorter digest after it keeps none of the earlier digits
        assertEquals("00ff10", Utils.toHex(new byte[]{0, (byte) 0xFF, 0x10}));
    }
}
