/*
 * Shows a list of artwork thumbnails read from app-internal storage and reports which artwork's
 * full-size file the user picks. A full bind hides the image and shows a spinner. If the thumbnail
 * file exists, it decodes the file on a new thread through BitmapLoadTask. The task hands the
 * bitmap to onBitmapLoaded on this adapter, which posts notifyItemChanged with the bitmap as
 * payload, and the payload bind draws it with Glide. The artwork list is read both by binds on the
 * UI thread and by these worker callbacks, which look the position up again when each decode
 * finishes.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderia.logomaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.data.ThemeManager;
import app.util.FileUtils;
import com.braderia.logomaker.model.Artwork;
import app.core.editor.listener.BitmapReadyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArtworkAdapter extends RecyclerView.Adapter<ArtworkAdapter.ArtworkViewHolder> implements BitmapReadyListener {


    /**
     * Read by index in binds and by equals() in onBitmapLoaded; setArtworks swaps it without
     * notifying, so callers must notify themselves.
     */
    private ArrayList<Artwork> artworks;
    /**
     * Only used to build the logged remote URL, and it stays null until setFolderName is called.
     */
    private String folderName;
    private ArtworkClickListener clickListener;
    private int tabIndex;
    private Context context;
    /**
     * Used only to post change notifications from worker threads onto the UI thread.
     */
    private final RecyclerView recyclerView;

    public ArtworkAdapter(
            ArrayList<Artwork> artworks,

            Context context,
            RecyclerView recyclerView,
            int tabIndex




    ) {

        this.artworks = artworks;
        this.context = context;
        this.recyclerView = recyclerView;
        this.tabIndex = tabIndex;

    }

    @Override
    public void onBindViewHolder(@NonNull ArtworkViewHolder holder, int position) {


        Artwork artwork = artworks.get(position);
        Log.d("morgan_artwork_debug", "onBindViewHolder: ");
        String fullUrl = ThemeManager.getInstance().getBaseUrl() + folderName + "/" + artwork.getFileName();
        // Example: file name "star.pdf" gives thumbPath ".../artworksthumb/star.png" and
        // originalPath ".../artworksoriginal/star.png"; a name without ".pdf" is used unchanged.
        String path = FileUtils.getInternalSubDir("artworksthumb", context) + "/" + artwork.getFileName();
        String thumbPath = path.replace(".pdf",".png");
        String originalPath = (FileUtils.getInternalSubDir("artworksoriginal", context) + "/" + artwork.getFileName()).replace(".pdf",".png");

        // The image stays hidden until a Bitmap payload arrives, so a recycled row shows no
        // earlier artwork in the meantime.
        holder.thumbnail.setVisibility(View.GONE);

        holder.progressBar.setVisibility(View.VISIBLE);

        Log.d("ThemeDownload", "onBindViewHolder: " + thumbPath);
        // A missing thumbnail starts no decode, and the no-internet icon replaces the spinner.
        if (new File(thumbPath).exists()) {

            // One thread per bind; the result comes back through onBitmapLoaded keyed by the
            // Artwork, not by this position.
            new Thread(new BitmapLoadTask( thumbPath, artwork,this)).start();
        } else {

            holder.progressBar.setVisibility(View.GONE);
            holder.noInternetIcon.setVisibility(View.VISIBLE);
        }




        Log.d("artwork_adapter", fullUrl);
        Log.d("artwork_adapter_path", path);
        // The click reports the original-size path, not the thumbnail, together with the tab index
        // this adapter was built with.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("morgan_colorable_debug", "initLogoImages: " + artwork.getFileName());
                if (clickListener != null) {
                    clickListener.onArtworkClick(originalPath,tabIndex);
                }
            }
        });
    }





    /**
     * Runs on a plain thread started from onBindViewHolder; it touches no views and only passes
     * the decoded bitmap and its artwork to the listener.
     */
    public class BitmapLoadTask implements Runnable {



        public String path;
        public BitmapReadyListener listener;
        public Artwork artwork;

        public BitmapLoadTask( String path, Artwork artwork,BitmapReadyListener listener) {

            this.path = path;
            this.artwork = artwork;
            this.listener = listener;
        }



        @Override
        public void run() {

            File file = new File(path);

            // The file is checked again because it may be gone between bind and run, and in that
            // case nothing is reported back.
            if (!file.exists()) {
                Log.d("artwork_adapter_not",path);
                return;
            }

            // decodeFile returns null when the file cannot be decoded; onBitmapLoaded then sends
            // Boolean.FALSE, which the payload bind shows as the no-internet icon.
            Bitmap bitmap =  BitmapFactory.decodeFile(path);
            listener.onBitmapLoaded(bitmap, artwork);

        }
    }





    public interface ArtworkClickListener {
        void onArtworkClick(String path, int tabIndex);
    }

    /**
     * True only when the system reports an active network that is connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * A Bitmap payload is loaded into the thumbnail; any other payload marks a file that did not
     * decode. A failed load hides the progress bar and shows the no-internet icon, while a
     * successful one hides both. Both callbacks return false.
     */
    @Override
    public void onBindViewHolder(@NonNull ArtworkViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
        else {
            for (Object payload : payloads) {
                if (payload instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) payload;
                    holder.thumbnail.setVisibility(View.VISIBLE);

                    // The bitmap is already in memory, so disk caching is turned off; the
                    // placeholder shows until Glide sets the image.
                    Glide.with(context)
                            .load(bitmap)
                            .placeholder(R.drawable.camera_picker)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.noInternetIcon.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on with its normal handling of
                                    // the target after these view updates.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.noInternetIcon.setVisibility(View.GONE);

                                    return false;
                                }
                            })
                            .into(holder.thumbnail);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.noInternetIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public ArtworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.artwork_template_layout, parent, false);
        return new ArtworkViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return artworks.size();
    }


    public static class ArtworkViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView noInternetIcon;
        public ProgressBar progressBar;
        public TextView labelView, detailView;
        public CardView cardView;

        public ArtworkViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.artwork_progress);

            thumbnail = itemView.findViewById(R.id.artwork_template_image);

            cardView = itemView.findViewById(R.id.artwork_template_view);

            noInternetIcon = itemView.findViewById(R.id.no_internet_icon2);
        }
    }

    /**
     * Pending decodes for artworks not in the new list are dropped by onBitmapLoaded's contains
     * check.
     */
    public void setArtworks(ArrayList<Artwork> artworks) {
        this.artworks = artworks;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * May be null, and clicks are then ignored.
     */
    public void setClickListener(ArtworkClickListener artworkClickListener) {
        this.clickListener = artworkClickListener;
    }

    /**
     * Called on the worker thread. The position is looked up at callback time because the list may
     * have changed since the bind. An artwork no longer in the list is dropped, and for equal
     * duplicates indexOf gives the first. The post moves notifyItemChanged() onto the UI thread.
     * A null bitmap goes as Boolean.FALSE, since a null payload rebinds the row and loads again.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap,Artwork artwork) {



        if (artworks.contains(artwork)) {



            int position = artworks.indexOf(artwork);


            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position, bitmap != null ? bitmap : Boolean.FALSE);


                }
            });


        }
    }
}
