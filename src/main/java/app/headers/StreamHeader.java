/*
 * Fills a property block with stream header entries read from a HeaderSource: optional content
 * info, length, descriptor, fixed compression and primary values, a forced value, the index range,
 * and the raw bytes with their size, then applies a stream number.
 */
package app.headers;

import app.document.core.DocumentException;

public class StreamHeader extends PropertyBlock
{
    public StreamHeader(HeaderSource source)
    {
        this(source, -1);
    }

    public StreamHeader(HeaderSource source, int inStreamNumber)
    {
        IntValue one = new IntValue(1);
        ContentInfo contentInfo = source.getContentInfo();
        if (contentInfo != null)
            put(PK.CONTENT_INFO, contentInfo);
        put(PK.HEADER_KIND, PK.STREAM_HEADER);   //stream header
        put(PK.LENGTH, new LengthValue(source.getLength()));
        put(PK.DESCRIPTOR, source.getDescriptor());

        put(PK.COMPRESSION_TYPE, one);  //compressionType: 1

        put(PK.PRIMARY, one); //primary:1


        if (source.isExtended())
            put(PK.FORCED, new IntValue(2));
        else
            put(PK.FORCED, one); //forced:1


        put(PK.FIRST_INDEX, new IntValue(source.getFirstIndex()));
        put(PK.ENTRY_COUNT, new IntValue(source.getEntryCount()));

        //getBytes
        rawBytes = source.getBytes(null);

        // Must follow the getBytes call, since the size is taken from the array just stored.
        put(PK.DATA_SIZE, new IntValue(rawBytes.length));
        try
        {
            // Any exception here, checked or not, is rethrown wrapped in DocumentException.
            applyStreamNumber(inStreamNumber);
        }
        catch (Exception err)
        {
            throw new DocumentException(err);
        }
    }

}
