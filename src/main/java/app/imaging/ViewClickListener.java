/*
 * Callback that receives the view that was clicked.
 */
package app.imaging;

import android.view.View;

public interface ViewClickListener
{
    void onViewClicked(View view);
}
