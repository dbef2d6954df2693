/*
 * Renders PDF pages to bitmaps and batches artwork PDF downloads. downloadArtworks walks every
 * artwork of every group, builds its URL from the theme base URL and the group uuid, and queues it
 * only when its PNG under artworksoriginal is missing. The four queued lists are passed in
 * parallel to PdfDownloadTask, which posts false to the LiveEvent when it starts, hands each entry
 * to FileUtils.downloadPdfAsImages in the background, and sets true on the main thread when done.
 * When nothing needs downloading no task starts and the callback is left untouched.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.data.ThemeManager;

import com.braderia.logomaker.model.Artwork;
import com.braderia.logomaker.model.ArtworkGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class PdfUtils {
    /**
     * PDF sizes are in points of 1/72 inch, and densityDpi / 72 is integer division: at 480 dpi
     * the factor is 6, so a 612 x 792 page becomes 3672 x 4752 px, while 420 dpi gives 5. Any
     * exception stops the loop and returns the pages rendered so far, possibly none.
     */
    public static ArrayList<Bitmap> pdfToBitmaps(File file, Context context) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer pdfRenderer = new PdfRenderer(descriptor)) {

            for(int i=0; i<pdfRenderer.getPageCount(); i++){
                // PdfRenderer allows one open page at a time, so each page is closed by this try
                // before the next is opened.
                try (PdfRenderer.Page page = pdfRenderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(
                            (int) ((context.getResources().getDisplayMetrics().densityDpi/ 72) * page.getWidth()),
                            (int) ((context.getResources().getDisplayMetrics().densityDpi/ 72) * page.getHeight()),
                            Bitmap.Config.ARGB_8888);
                    // A null clip and a null transform map the whole page onto the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }

        } catch (Exception e) {
            Log.d("robin_internet_debug", "pdfToBitmap: " + e);
            e.printStackTrace();
        }
        Log.d("robin_internet_debug", "pdfToBitmap: " + bitmaps.size());
        return bitmaps;
    }


    public static Drawable bitmapsToDrawable(ArrayList<Bitmap> bitmaps, Context context) {

        // Only the first bitmap is used; an empty list throws IndexOutOfBoundsException.
        return new BitmapDrawable(context.getResources(), bitmaps.get(0));
    }

    public static void downloadArtworks(ArrayList<ArtworkGroup> artworkGroups, Context context, LiveEvent<Boolean> callback) {

        // Parallel lists: index i in all four describes the same artwork.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> artworkPaths = new ArrayList<>();
        ArrayList<String> originalItemPaths = new ArrayList<>();
        ArrayList<String> thumbItemPaths = new ArrayList<>();

        for (ArtworkGroup artworkGroup: artworkGroups) {
            String themeId = artworkGroup.getuuid();
            // An exception here skips the remaining artworks of this group but not the other
            // groups.
            try {
                for(Map.Entry<String, Artwork> entry: artworkGroup.getArtworks().entrySet()) {
                Artwork artwork = entry.getValue();
                //download
                String fileURL = ThemeManager.getInstance().getBaseUrl() + themeId +"/"+ artwork.getFileName();

                String artworkPath = FileUtils.getInternalSubDir("artworks", context) + "/" + artwork.getFileName();
                String originalItemPath = FileUtils.getInternalSubDir("artworksoriginal", context) + "/" + artwork.getFileName();
                String thumbItemPath = FileUtils.getInternalSubDir("artworksthumb", context) + "/" + artwork.getFileName();

                // replace changes every ".pdf" in the path, so a.pdf is looked for as a.png in the
                // original and thumb folders.
                String original_file_path = originalItemPath.replace(".pdf", ".png");
                String thumb_file_path = thumbItemPath.replace(".pdf", ".png");
                File originalItemFile = new File(original_file_path);
                Log.d("robin_internet_debug", "getFileFromURL: " + fileURL + " " + artworkPath +" "+ artwork.getFileName() );

                // Artworks already converted are skipped, so a repeated call only fetches new
                // ones.
                if (!originalItemFile.exists()) {
                        urls.add(fileURL);
                        // The artwork path keeps the .pdf name, while the original and thumb paths
                        // end in .png.
                        artworkPaths.add(artworkPath);
                        thumbItemPaths.add(thumb_file_path);
                        originalItemPaths.add(original_file_path);
                    }

                }
            } catch (Exception e){
                Log.d("robin_internet_debug", "getFileFromURL: "+e);
                e.printStackTrace();
            }
        }
        Log.d("robin_internet_debug", "getFileFromURL: "+urls.isEmpty() + " " + (urls.size()==artworkPaths.size()));
        // The four lists are always appended together, so they have equal sizes whenever any entry
        // was queued.
        if (!urls.isEmpty() && urls.size()==artworkPaths.size()) {
            PdfDownloadTask pdfDownloadTask = new PdfDownloadTask(urls, artworkPaths, originalItemPaths, thumbItemPaths, callback, context);
            // execute runs on AsyncTask's default serial executor, after any earlier tasks queued
            // there.
            pdfDownloadTask.execute();
        }

    }

    public static class PdfDownloadTask extends AsyncTask<Void, Void, Void>{
        public LiveEvent<Boolean> callback;
        private ArrayList<String> urls;
        private ArrayList<String> artworkPaths;
        private ArrayList<String> originalPaths;
        private ArrayList<String> thumbPaths;
        private Context context;
        public PdfDownloadTask(ArrayList<String> urls, ArrayList<String> artworkPaths, ArrayList<String> originalPaths, ArrayList<String> thumbPaths, LiveEvent<Boolean> callback, Context context) {
            this.urls = urls;
            this.artworkPaths = artworkPaths;
            this.callback = callback;
            this.originalPaths = originalPaths;
            this.thumbPaths = thumbPaths;
            this.context = context;
        }
        @Override
        public Void doInBackground(Void... voids) {
            Log.d("artwork_adapter", "in background");
            // doInBackground runs on a worker thread, where only postValue may be used.
            callback.postValue(false);

            // A failed entry is logged and the loop goes on to the next, so one bad file does not
            // stop the batch.
            for (int i=0; i<urls.size(); i++) {
                try {
                    FileUtils.downloadPdfAsImages(urls.get(i), artworkPaths.get(i), originalPaths.get(i), thumbPaths.get(i), context);
                }catch (IndexOutOfBoundsException e){
                    Log.d("robin_internet_debug", "doInBackground: "+e);
                    e.printStackTrace();
                }catch (IOException e){
                    Log.d("robin_internet_debug", "doInBackground: "+e);
                    e.printStackTrace();
                }


            }

            return null;
        }



        @Override
        public void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, where setValue is allowed; true is sent even
            // when some entries failed.
            callback.setValue(true);
            Log.d("artwork_adapter", "post execute");
        }
    }
}
