/*
 * Parses one fixed in-memory plist and checks the typed accessors against it. The first test pins
 * the number rules: an <integer> reads through getInt and getRealValue, a <real> through getReal
 * and getRealValue, and each strict getter throws for the other type. The second covers missing
 * keys, wrong container types, entity decoding, an array of dicts, Bool text and a truncated
 * document. Robolectric supplies the android.util.Xml pull parser that PListParser uses.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.example.storymakeralpha.plist.PListArray;
import com.example.storymakeralpha.plist.PListDict;
import com.example.storymakeralpha.plist.PListException;
import com.example.storymakeralpha.plist.PListObject;
import com.example.storymakeralpha.plist.PListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The rules DataSet.plist and the font list are read by. */
@RunWith(RobolectricTestRunner.class)
public class PListParserTest {

    /**
     * The DOCTYPE must be tolerated. The values cover every node type the tests read: integer
     * 1080, real 1920.5, an escaped string, and an array of two dicts holding true and false.
     */
    private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\"><dict>\n"
            + "  <key>canvasSizeW</key><integer>1080</integer>\n"
            + "  <key>canvasSizeH</key><real>1920.5</real>\n"
            + "  <key>name</key><string>A &amp; B</string>\n"
            + "  <key>layers</key><array><dict><key>locked</key><true/></dict><dict><key>locked</key><false/></dict></array>\n"
            + "</dict></plist>";

    private static PListDict parse() throws PListException {
        // The cast holds because the element inside <plist> is a dict; the bytes are UTF-8,
        // matching the declaration.
        return (PListDict) PListParser.parse(new ByteArrayInputStream(PLIST.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void numbersAreRealOrIntegerAndOnlyGetRealValueTakesBoth() throws Exception {
        PListDict root = parse();
        // 1080 from <integer> widens to 1080.0; a delta of 0 demands an exact double.
        assertEquals(1080.0, PListDict.getRealValue(root.get("canvasSizeW")), 0);
        assertEquals(1920.5, PListDict.getRealValue(root.get("canvasSizeH")), 0);
        assertEquals(1080, root.getInt("canvasSizeW"));
        // a strict getter refuses the other number type (layer opacity then falls back to 1.0)
        assertThrows(PListException.class, () -> root.getReal("canvasSizeW"));
        assertThrows(PListException.class, () -> root.getInt("canvasSizeH"));
        // A <string> is neither number, so getRealValue falls through to the base getReal and
        // throws.
        assertThrows(PListException.class, () -> PListDict.getRealValue(root.get("name")));
        // the old editor tells the two apart by the node's class name
        PListObject real = root.get("canvasSizeH");
        // The class string has the form class ...PListObject$Real, so this holds only while the
        // nested class names stay Real and Int.
        assertTrue(real.getClass().toString().contains("Real"));
        assertFalse(root.get("canvasSizeW").getClass().toString().contains("Real"));
    }

    @Test
    public void missingKeyOrWrongTypeThrowsAndNestingIsKept() throws Exception {
        PListDict root = parse();
        // opacity and shapeInfo are both absent, so get throws before any type check is made.
        assertThrows(PListException.class, () -> root.get("opacity"));
        assertThrows(PListException.class, () -> root.getString("shapeInfo"));
        // name holds a Str, so asking for a dict fails the type check in as.
        assertThrows(PListException.class, () -> root.getPListDict("name"));
        // The XML parser decodes &amp;, so the stored text is A & B.
        assertEquals("A & B", root.getString("name"));
        PListArray layers = root.getPListArray("layers");
        assertEquals(2, layers.size());
        // Each item of layers is a dict whose locked value is a Bool, and its toString gives the
        // literal.
        assertEquals("true", layers.getPListDict(0).get("locked").toString());
        assertEquals("false", layers.getPListDict(1).get("locked").toString());
        // The document ends inside <dict>, so the pull parser reaches end of document; the error
        // surfaces as PListException, not as the raw XML exception.
        assertThrows(PListException.class, () -> PListParser.parse(new ByteArrayInputStream("<plist><dict>".getBytes())));
    }
}
