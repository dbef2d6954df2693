/*
 * Holds one shared, replaceable list of integers and finds a value's position in it. setValues or
 * assignValues must run before indexOf, since values starts out null.
 */
package app.util;

import java.util.List;

public class IntegerListHolder
{
    private static IntegerListHolder instance;

    private List<Integer> values;

    public static IntegerListHolder getInstance()
    {
        if(instance == null) instance = new IntegerListHolder();
        return instance;
    }

    public List<Integer> getValues() {
        return values;
    }

    public int indexOf(int value)
    {
        for (int i = 0; i < values.size(); i++)
        {
            // Each element is unboxed and compared as an int.
            if (values.get(i) == value) return i;
        }
        // A missing value returns 0, the same result as a match at the first position.
        return 0;
    }

    public List<Integer> assignValues(List<Integer> values) {
        // The caller's list reference is stored as given and returned, so later changes to it show
        // here.
        this.values = values;
        return values;
    }

    public void setValues(List<Integer> values) {
        this.values = values;
    }
}
