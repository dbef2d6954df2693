/*
 * Holds a shared string key constant for background contents.
 */
package app.imaging;

public class BackgroundKeys
{
    public final static String BACKGROUND_CONTENTS = "Background_contents";
}
