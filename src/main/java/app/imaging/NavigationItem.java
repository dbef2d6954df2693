/*
 * Mutable pair of a drawer row's label and drawable resource id, handed in a list to
 * NavigationAdapter.
 */
package app.imaging;

/**
 * One row of the navigation drawer: its title and icon drawable.
 */
public class NavigationItem {
    public String title;
    public int iconRes;

    public NavigationItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
