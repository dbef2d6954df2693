/*
 * Checks that the header classes are maps whose keys their setters and constructors fill.
 */
package app.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class HeaderMapsTest {
    @Test
    public void flagHeaderPutsAndClearsItsFlags() {
        FlagHeader header = new FlagHeader();
        header.setProtected(true);
        header.setEncrypted(true);
        // Clearing a flag removes its key instead of storing a disabled value, so containsKey is
        // false afterwards.
        header.setEncrypted(false);
        assertEquals(PK.FLAG_HEADER, header.get(PK.TYPE));
        assertEquals(FlagValues.ENABLED, header.get(PK.PROTECTED));
        assertFalse(header.containsKey(PK.ENCRYPTED));
    }

    @Test
    public void streamHeaderHoldsItsKeysAndBytes() {
        ContentInfo info = new ContentInfo("image/png");
        StreamHeader header = new StreamHeader(new HeaderSource(info, "desc", true, 3, 4, new byte[] {1, 2, 3, 4, 5}));
        // The key set is compared as a list, so the header must keep its keys in insertion order.
        assertEquals(Arrays.asList(PK.CONTENT_INFO, PK.HEADER_KIND, PK.LENGTH, PK.DESCRIPTOR, PK.COMPRESSION_TYPE,
                PK.PRIMARY, PK.FORCED, PK.FIRST_INDEX, PK.ENTRY_COUNT, PK.DATA_SIZE), Arrays.asList(header.keySet().toArray()));
        assertSame(info, header.get(PK.CONTENT_INFO));
        assertEquals(PK.STREAM_HEADER, header.get(PK.HEADER_KIND));
        // LENGTH and DATA_SIZE both come out as 5, the length of the byte array; FIRST_INDEX
        // carries the 3 passed to HeaderSource.
        assertEquals(5L, ((LengthValue) header.get(PK.LENGTH)).longValue());
        assertEquals(2, ((IntValue) header.get(PK.FORCED)).intValue());
        assertEquals(3, ((IntValue) header.get(PK.FIRST_INDEX)).intValue());
        assertEquals(5, ((IntValue) header.get(PK.DATA_SIZE)).intValue());
    }
}
