/*
 * Immutable value passed back from a colour panel: all four numbers are fixed at construction and
 * only read back, so reopening the panel with them restores exactly the state that was picked. No
 * range is checked here; whatever the panel passed is returned as is.
 */
package app.imaging;

/**
 * A colour picked in a colour panel, with the panel's state kept beside it so the panel reopens as
 * it was: the colour and the picker's row, column and brightness.
 */
public class BackgroundColorParams {
    private final int color;
    private final int row;
    private final int column;
    private final int brightness;

    public BackgroundColorParams(int color, int row, int column, int brightness) {
        this.color = color;
        this.row = row;
        this.column = column;
        this.brightness = brightness;
    }

    public int getColor() {
        return color;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getBrightness() {
        return brightness;
    }
}
