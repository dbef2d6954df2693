/*
 * Groups int resource identifiers into nested holder classes, each with a private constructor so
 * none can be instantiated. StyleableIds pairs an attribute array with index constants into it.
 * AttrIds repeats most of that array's values as named fields.
 */
package app.widget.core;

/**
 * Generated resource ids of this module.
 */
public final class ResourceIds {
    private ResourceIds() {}


    /**
     * STRING_1 to STRING_9 are consecutive values while STRING_0 stands apart, so these ids cannot
     * be derived from a base plus an offset.
     */
    public final static class StringIds {

        public static final int STRING_0 = 2131755087;
        public static final int STRING_1 = 2131755109;
        public static final int STRING_2 = 2131755110;
        public static final int STRING_3 = 2131755111;
        public static final int STRING_4 = 2131755112;
        public static final int STRING_5 = 2131755113;
        public static final int STRING_6 = 2131755114;
        public static final int STRING_7 = 2131755115;
        public static final int STRING_8 = 2131755116;
        public static final int STRING_9 = 2131755117;

        private StringIds() {}
    }

    public final static class StyleableIds {

        /**
         * Order matters here: each STYLEABLE_n constant below is an index into this array, and
         * elements one to twelve equal ATTR_0 to ATTR_11 in the same order.
         */
        public static final int[] STYLEABLE_ATTRS = {16843037, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665};

        /**
         * These are positions, not ids: STYLEABLE_3 selects STYLEABLE_ATTRS[3], which is
         * 2130903656, the value of ATTR_2. Reordering the array would break every index.
         */
        public static final int STYLEABLE_0 = 0;
        public static final int STYLEABLE_1 = 1;
        public static final int STYLEABLE_2 = 2;
        public static final int STYLEABLE_3 = 3;
        public static final int STYLEABLE_4 = 4;
        public static final int STYLEABLE_5 = 5;
        public static final int STYLEABLE_6 = 6;
        public static final int STYLEABLE_7 = 7;
        public static final int STYLEABLE_8 = 8;
        public static final int STYLEABLE_9 = 9;
        public static final int STYLEABLE_10 = 10;
        public static final int STYLEABLE_11 = 11;
        public static final int STYLEABLE_12 = 12;

        private StyleableIds() {}
    }


    /**
     * Has no entry for the array's first element, so STYLEABLE_0 has no ATTR counterpart.
     */
    public final static class AttrIds {

        public static final int ATTR_0 = 2130903654;
        public static final int ATTR_1 = 2130903655;
        public static final int ATTR_2 = 2130903656;
        public static final int ATTR_3 = 2130903657;
        public static final int ATTR_4 = 2130903658;
        public static final int ATTR_5 = 2130903659;
        public static final int ATTR_6 = 2130903660;
        public static final int ATTR_7 = 2130903661;
        public static final int ATTR_8 = 2130903662;
        public static final int ATTR_9 = 2130903663;
        public static final int ATTR_10 = 2130903664;
        public static final int ATTR_11 = 2130903665;

        private AttrIds() {}
    }


    public final static class ViewIds {

        public static final int VIEW_0 = 2131296403;
        public static final int VIEW_1 = 2131296617;
        public static final int VIEW_2 = 2131296720;

        private ViewIds() {}
    }

}
