/*
 * Tests that StatNatLibrary produces what BackendServer checks. processLight must equal
 * BackendServer.sign for the same payload, time and client id, and it must change when any of the
 * three changes. process must encode a conversion id that decodeConversionId recovers only with
 * the same time.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import udc.ultradeepcleaner.backend.BackendServer;

/** The native library signs and encodes as the backend checks and decodes. */
@RunWith(RobolectricTestRunner.class)
public class StatNatLibraryTest {

    @Test
    public void signatureIsBoundToPayloadTimeAndClient() {
        StatNatLibrary library = new StatNatLibrary();
        String signature = library.processLight("{\"uuid\":\"u1\"}", 1700000000, "client-1");
        assertEquals(BackendServer.sign("{\"uuid\":\"u1\"}", "1700000000", "client-1"), signature);
        assertNotEquals(signature, library.processLight("{\"uuid\":\"u2\"}", 1700000000, "client-1"));
        assertNotEquals(signature, library.processLight("{\"uuid\":\"u1\"}", 1700000001, "client-1"));
        assertNotEquals(signature, library.processLight("{\"uuid\":\"u1\"}", 1700000000, "client-2"));
    }

    @Test
    public void conversionIdComesBackWithTheSameTimeAndClient() {
        // The id is 48 bytes, longer than one 32-byte HMAC block, so decoding also needs the
        // second key-stream block.
        String id = "conversion-0123456789-abcdefghijklmnopqrstuvwxyz";
        String encoded = new StatNatLibrary().process(id, 1700000000, "client-1");
        assertNotEquals(id, encoded);
        assertEquals(id, BackendServer.decodeConversionId(encoded, "1700000000", "client-1"));
        assertNotEquals(id, BackendServer.decodeConversionId(encoded, "1700000001", "client-1"));
    }
}
