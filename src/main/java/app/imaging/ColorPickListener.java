/*
 * Callback that receives a picked colour and the touch point it came from.
 */
package app.imaging;

public interface ColorPickListener
{
    void onColorPicked(int color, int x, int y);
}
