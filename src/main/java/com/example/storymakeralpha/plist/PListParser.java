/*
 * A recursive descent over an XmlPullParser. parse checks the <plist> wrapper and reads only the
 * first element inside it. readNode dispatches on the tag name and recurses for dict values and
 * array items. Each readNode call starts on a START_TAG and returns with the parser on the
 * matching END_TAG. That is what lets both loops call nextTag to reach either the next child or
 * the container's end.
 */
package com.example.storymakeralpha.plist;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads an XML property list: plist, dict, array, key, string, integer, real, true and false
 * (date and data are kept as strings).
 */
public class PListParser {

    /**
     * Returns the root node: a PListDict, a PListArray or a single value.
     */
    public static Object parse(InputStream in) throws PListException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the XML declaration or detect it.
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "plist");
            parser.nextTag();
            return readNode(parser);
        } catch (PListException e) {
            throw e;
        } catch (Exception e) {
            throw new PListException("cannot read plist: " + e, e);
        }
    }

    /** Reads the element at the parser's START_TAG and leaves the parser on its END_TAG. */
    private static PListObject readNode(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict":
                PListDict dict = new PListDict();
                // nextTag returns END_TAG at </dict> and ends the loop, so <dict/> gives an empty
                // dict.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    parser.require(XmlPullParser.START_TAG, null, "key");
                    // nextText leaves the parser on </key>, and the following nextTag moves to the
                    // value's START_TAG.
                    String key = parser.nextText();
                    parser.nextTag();
                    dict.entries.put(key, readNode(parser));
                }
                return dict;
            case "array":
                PListArray array = new PListArray();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    array.items.add(readNode(parser));
                }
                return array;
            case "true":
            case "false":
                // <true/> arrives as a start tag followed by an end tag; this steps onto that end
                // tag to keep readNode's contract.
                parser.nextTag();
                return new PListObject.Bool(tag.equals("true"));
            case "integer":
                // Surrounding whitespace is trimmed first, so " 1080 " parses as 1080.
                return new PListObject.Int(Long.parseLong(parser.nextText().trim()));
            case "real":
                return new PListObject.Real(Double.parseDouble(parser.nextText().trim()));
            default:
                // Any other tag, including date, data and unknown names, becomes text; nextText
                // fails if the element holds child elements.
                return new PListObject.Str(parser.nextText());
        }
    }
}
