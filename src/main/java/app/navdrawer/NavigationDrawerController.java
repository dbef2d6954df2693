/*
 * Builds the drawer's two-row list, routes taps to onItemClick, and there closes the drawer,
 * launches either a share chooser or the developer page, then notifies the optional listener. The
 * row order set in the constructor decides which position triggers which action, so the two must
 * change together.
 */
package app.navdrawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.imaging.NavigationAdapter;
import app.imaging.NavigationItem;

/**
 * Fills the navigation drawer's list with the app-wide actions and carries out the one tapped:
 * share the app, or open the developer's store page. The drawer closes and the action listener
 * is told after each.
 */
public class NavigationDrawerController {

    /**
     * Callback run after any drawer action has been launched.
     */
    public interface DrawerActionListener {
        void onAction();
    }

    public static final String DEVELOPER_PAGE_URL = "https://play.google.com/store/apps/developer?id=SAMPLE+DEVELOPER";

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    /**
     * Optional; while null, no one is notified after an action.
     */
    private DrawerActionListener actionListener;

    /**
     * headerView, footerView and extraView are optional views of the drawer; none is used here.
     */
    public NavigationDrawerController(Activity activity, DrawerLayout drawerLayout, RecyclerView list, View headerView,
                                      ImageView headerImage, View footerView, View extraView) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        // Position 0 must stay Share App: onItemClick treats 0 as share and every other position
        // as More Apps.
        ArrayList<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem("Share App", android.R.drawable.ic_menu_share));
        items.add(new NavigationItem("More Apps", android.R.drawable.ic_menu_more));
        NavigationAdapter adapter = new NavigationAdapter(activity, items);
        adapter.setOnItemClickListener(this::onItemClick);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    public void setActionListener(DrawerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void onItemClick(int position) {
        // The drawer is closed before the new activity starts, so it is already shut when the user
        // comes back.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (position == 0) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared store link is built from this app's own package name, so it always points
            // at the installed application id.
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, "Share via"));
        } else {
            // Any position other than 0 opens the developer page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE_URL)));
        }
        // Runs after either launch, once per tap.
        if (actionListener != null) {
            actionListener.onAction();
        }
    }
}
