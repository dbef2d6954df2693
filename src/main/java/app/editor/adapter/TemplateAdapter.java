/*
 * Shows template thumbnails, loading each through Glide from the current theme name joined to the
 * template's thumbnail path. A spinner shows while loading and a no-internet icon shows on
 * failure. The view model's enabled flag gates taps for every row at once. An accepted tap turns
 * the flag off for three seconds and checks that the contents are cached or a network is up. It
 * then posts a new TemplateInfo through the view model's event for an observer to open.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.braderia.logomaker.R;

import app.data.StoryDownloader;
import app.data.ThemeManager;
import com.braderia.logomaker.model.TemplateInfo;
import app.util.ScreenUtils;
import editor.viewmodel.TemplateViewModel;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    public List<TemplateInfo> templates;
    public TemplateViewModel viewModel;
    public Context context;
    /**
     * Returns true only when the connectivity service reports an active network that is connected;
     * a null active network counts as offline.
     */
    private boolean hasNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public TemplateAdapter(List<TemplateInfo> templates, Context context,TemplateViewModel viewModel) {
        this.templates = templates;
        this.context = context;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_layout, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, final int position) {

        // The theme name and the path are concatenated with no separator, so any slash between
        // them must come from one of the two strings.
        String url = ThemeManager.getInstance().getCurrentName() + templates.get(position).getTemplateThumbURL();
        holder.progressBar.setVisibility(View.VISIBLE);

        // Each bind resets both indicators, since a recycled row may still show the previous row's
        // state.
        holder.noInternetIcon.setVisibility(View.GONE);
        Log.d("akash_server_debug","onGlobalLayout: "+ScreenUtils.getScreenWidth()/2);
        // The signature keys the cache on the template's uuid as well as the URL, so a new uuid
        // forces a fresh load even at the same URL. The override decodes at half the screen width.
        Glide.with(context).load(url).signature(new ObjectKey(templates.get(position).getUuid()))
                .apply(new RequestOptions().override(ScreenUtils.getScreenWidth()/2))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Show the no-internet icon when the load fails
                        holder.progressBar.setVisibility(View.GONE);
                        holder.noInternetIcon.setVisibility(View.VISIBLE);
                        return false; // Set to false to allow Glide to handle the error
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Image loaded successfully
                        holder.progressBar.setVisibility(View.GONE);
                        holder.noInternetIcon.setVisibility(View.GONE);
                        Log.d("akash_server_debug","onGlobalLayout: after measure"+resource.getIntrinsicHeight());
                        return false; // Set to false to allow Glide to handle the resource
                    }
                })
                .into(holder.thumbnailView);

        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while the flag is off is dropped, which is how the three-second gate
                // blocks repeated taps on any row.
                if(!viewModel.isEnabled())
                    return;
                // Ignore further clicks for a while
                disableClicksTemporarily(3000);

                /*Check if it is downloaded or not.
                 * If not check if connection is available or not.
                 * If not show a Toast
                 * */
                boolean isCached = StoryDownloader.isCached(ThemeManager.getInstance().getCurrentName()+templates.get(position).getTemplateContentsURL(), context);

                if(!(isCached || hasNetwork())) {
                    Toast.makeText(context, "No Internet available", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("debug_25_02","is active" + templates.get(position).getIs_active() + " "
                        + templates.get(position).getPosition() + " " + position);
                // The event carries a fresh TemplateInfo with the raw contents path, the full
                // theme-prefixed thumbnail URL and the tapped thumbnail view.
                TemplateInfo info = new TemplateInfo();
                info.setTemplateContentsURL(templates.get(position).getTemplateContentsURL());
                info.setTemplateThumbURL(url);
                info.setAnimateView(holder.thumbnailView);
                viewModel.getTemplateInfoEvent().setValue(info);
            }
        });
    }

    public void disableClicksTemporarily(long milliseconds)
    {
        // The flag lives in the shared view model, so every row stays blocked until the delayed
        // task posted on the current thread's looper sets it back.
        viewModel.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.setEnabled(true);
            }
        }, milliseconds);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * This only swaps the list; the caller must notify the adapter for rows to change.
     */
    public void setTemplates(List<TemplateInfo> templates) {
        this.templates = templates;
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public ProgressBar progressBar;
        public ImageView noInternetIcon;
        public TextView labelView;
        public TextView detailView;

        public TemplateViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress);
            thumbnailView = view.findViewById(R.id.template_image);
            noInternetIcon = view.findViewById(R.id.no_internet_icon);

        }
    }

    public static RectF getImageBounds(ImageView view) {
        RectF bounds = new RectF();
        // Map the drawable bounds through the current image matrix
        Drawable mDrawable = view.getDrawable();
        if (mDrawable != null) {
            // Maps the drawable's bounds through the image matrix, giving where the picture lands
            // after its scale and translation. With no drawable, the result stays the empty
            // rectangle at the origin.
            view.getImageMatrix().mapRect(bounds, new RectF(mDrawable.getBounds()));
        }
        return bounds;
    }

}
