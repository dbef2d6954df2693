/*
 * The base class makes both numeric getters throw. Only Real overrides getReal and only Int
 * overrides getInt, so Str and Bool refuse both. The exception text uses toString, which each
 * subclass gives as its bare value, e.g. "not a <real>: 1080" for an integer node. Every value
 * field is final and set once when the parser builds the node.
 */
package com.example.storymakeralpha.plist;

/**
 * A node of an XML property list. Each element type has its own class (Real, Int, Str, Bool,
 * PListDict, PListArray); getReal and getInt answer only for their own type and throw otherwise.
 */
public class PListObject {

    public double getReal() throws PListException {
        throw new PListException("not a <real>: " + this);
    }

    public int getInt() throws PListException {
        throw new PListException("not an <integer>: " + this);
    }

    /** &lt;real&gt; */
    public static class Real extends PListObject {
        public final double value;

        public Real(double value) {
            this.value = value;
        }

        @Override
        public double getReal() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /** &lt;integer&gt; */
    public static class Int extends PListObject {
        public final long value;

        public Int(long value) {
            this.value = value;
        }

        @Override
        public int getInt() {
            return (int) value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /** &lt;string&gt; (also &lt;date&gt; and &lt;data&gt;, kept as their text) */
    public static class Str extends PListObject {
        public final String value;

        public Str(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The raw text, with no quotes, so a dict's toString shows strings bare.
            return value;
        }
    }

    /** &lt;true/&gt; and &lt;false/&gt; */
    public static class Bool extends PListObject {
        public final boolean value;

        public Bool(boolean value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // "true" or "false", the form that callers comparing toString output rely on.
            return String.valueOf(value);
        }
    }
}
