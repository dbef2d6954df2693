/*
 * Builds a property map tagged as a flag header whose protected and encrypted flags exist only
 * while set: true stores an enabled value, and false removes the key.
 */
package app.headers;

public class FlagHeader extends PropertyMap
{
    public FlagHeader()
    {
        put(PK.TYPE, PK.FLAG_HEADER);
    }

    //protected flag
    public void setProtected(boolean flag) {
        if (flag) {
            put(PK.PROTECTED, FlagValues.ENABLED);
        } else {
            remove(PK.PROTECTED);
        }
    }

    //encrypted flag
    public void setEncrypted(boolean flag) {
        if (flag) {
            put(PK.ENCRYPTED, FlagValues.ENABLED);
        } else {
            remove(PK.ENCRYPTED);
        }
    }
}
