/*
 * A list of child nodes in document order, which PListParser fills directly through the public
 * items field.
 */
package com.example.storymakeralpha.plist;

import java.util.ArrayList;
import java.util.List;

/**
 * An &lt;array&gt;.
 */
public class PListArray extends PListObject {

    public final List<PListObject> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    /**
     * A bad index throws the list's own IndexOutOfBoundsException, not PListException; only an
     * item that is not a dict gives PListException.
     */
    public PListDict getPListDict(int index) throws PListException {
        PListObject value = items.get(index);
        if (!(value instanceof PListDict)) {
            throw new PListException("item " + index + " is not a PListDict");
        }
        return (PListDict) value;
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
