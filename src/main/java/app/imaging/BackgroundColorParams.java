package app.imaging;

/**
 * A colour picked in a colour panel, with the panel's state kept beside it so the panel reopens as
 * it was: the colour and three further values (the pickers pass row, column and brightness).
 */
public class BackgroundColorParams {
    private final int color;
    private final int redValue;
    private final int greenValue;
    private final int blueValue;

    public BackgroundColorParams(int color, int redValue, int greenValue, int blueValue) {
        this.color = color;
        this.redValue = redValue;
        this.greenValue = greenValue;
        this.blueValue = blueValue;
    }

    public int getColor() {
        return color;
    }

    public int getRedValue() {
        return redValue;
    }

    public int getGreenValue() {
        return greenValue;
    }

    public int getBlueValue() {
        return blueValue;
    }
}
