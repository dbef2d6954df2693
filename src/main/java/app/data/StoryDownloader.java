/*
 * Fetches zipped story packs, extracts them into an extracted folder and publishes true or false
 * on a LiveData holder. downloadPack checks the static cache of known zip files: a cached zip is
 * unpacked at once, otherwise a FileDownloader is started and its callback caches and unpacks the
 * result. enqueueDownload does the same through the system DownloadManager. Static fields hold
 * state shared across calls: the zip path cache, the last extraction folder and a ready flag.
 * Before extraction every entry name is checked to stay inside the output folder.
 */
package app.data;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.util.FileDownloader;
import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StoryDownloader {
    /**
     * Maps zip file name to its absolute path. It is null until isCached first lists the internal
     * story folder, and is later updated by CompletionTask and by failed unpacks.
     */
    public static HashMap<String, String> cachedPaths;
    public static String extractedPath;

    public static boolean ready = false;

    public static void downloadPack(String storyName, Context context, MutableLiveData<Boolean> result) {
        ready = false;
        File internalDir = FileUtils.getInternalStoryDir(context);
        // Slashes are stripped from the story name, so "packs/summer" becomes the file name
        // "packssummer.zip". isCached derives the same key in the same way.
        String zipName = storyName.replaceAll("/","") + ".zip";
        Log.d("tarun_server_debug", storyName+" "+String.valueOf(cachedPaths != null && cachedPaths.containsKey(zipName)));
        if (!isCached(storyName, context)) {
            String zipPath = internalDir.getPath()+"/"+zipName;
            FileDownloader fileDownloader = new FileDownloader(context, storyName, zipPath, true);
            fileDownloader.setListener(new DownloadCallback(zipName, zipPath, internalDir, result));
            fileDownloader.start();
        } else {
            Log.d("tarun_download_debug", "unpackZip: "+internalDir.getPath());
            // For a cached pack, extraction runs synchronously on the calling thread.
            // result.setValue is called there, so the caller must be on the main thread.
            StoryDownloader.unpackZip(cachedPaths.get(zipName), internalDir.getPath(),result);
            Log.d("tarun_server_debug","from cache " + storyName);
        }
    }
    /**
     * Downloads url through DownloadManager into outFile under STORY_MAKER, then unpacks filePath
     * into outputDir when that download finishes. filePath must name the downloaded file, because
     * outFile is not used to find it.
     */
    public static void enqueueDownload(String url, String outputDir, String outFile,
                                     String filePath, Context context, final MutableLiveData<Boolean> result){
        final DownloadManager downloadManager;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("Story Edit files");
        request.setTitle("storyFile.zip");
        request.setVisibleInDownloadsUi(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        // From API 29 on the file goes to the app's external files dir, since STORY_MAKER is not one
        // of the standard public dirs there. Older versions write to the public STORY_MAKER dir.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.setDestinationInExternalFilesDir(
                    context, "/STORY_MAKER", outFile);

        }
        else
            request.setDestinationInExternalPublicDir(
                "/STORY_MAKER", outFile);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //unpack the archive once this download completes
        final long downloadId = Objects.requireNonNull(downloadManager).enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // Every completed download broadcasts this action, so the id is matched first. The
                // receiver unregisters itself only for its own download, which makes it fire once.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == id) {
                    context.unregisterReceiver(this);
                    unpackZip(filePath, outputDir, result);

                    Toast.makeText(ctxt, "download successful " + downloadManager.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, filter);

    }

    public static Bitmap loadOverlay(String packName) {
        String fileName = packName + "/overlay.png";
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        return bitmap;
    }
    /**
     * The first call lists the internal story folder and caches every entry name, directories
     * included. Later calls only consult the map, so files added or removed on disk afterwards are
     * seen only through cache updates.
     */
    public static boolean isCached(String storyName, Context context) {
        File internalDir = FileUtils.getInternalStoryDir(context);
        String zipName = storyName.replaceAll("/","") + ".zip";
        if (cachedPaths == null) {
            cachedPaths = new HashMap<>();
            File[] dirs = internalDir.listFiles();
            for (File dir : dirs) {
                cachedPaths.put(dir.getName(), dir.getPath());
            }
        }
        return cachedPaths.containsKey(zipName);
    }

    /**
     * Extracts into outputDir/extracted, creating only that last folder level. On any exception,
     * including an entry rejected by checkEntryPaths, the zip is deleted, ready is cleared and
     * false is published.
     */
    public static void unpackZip(String zipfile, String outputDir, MutableLiveData<Boolean> result) {
        try {

            long startTime = System.currentTimeMillis();
            File zipPath = new File(zipfile);
            File outPut = new File(outputDir + "/extracted");
            if (!outPut.isDirectory()) {
                outPut.mkdir();
            }

            checkEntryPaths(zipPath, outPut);

            net.lingala.zip4j.core.ZipFile archive = new net.lingala.zip4j.core.ZipFile(zipPath);

            Log.d("nadim",zipPath.toString());


            // password protected archives are opened with the fixed password
            if (archive.isEncrypted()) {

                archive.setPassword("com.example.designer");
            }
            archive.extractAll(outPut.getPath());
            Log.d("tarun_download_debug", "unpackZip: "+outPut.getPath());
            // extractedPath and ready are set before the result is published, so observers
            // reacting to true can read them.
            extractedPath = outPut.getPath();
            ready = true;
            result.setValue(true);

            long endTime = System.currentTimeMillis();

            Log.d("nadim", "Extract time = " + ((endTime - startTime) / 1000.0));
        } catch (Exception e) {
            ready = false;
            // A broken archive is dropped from disk and from the cache, so the next tap downloads it again.
            new File(zipfile).delete();
            cachedPaths.values().remove(zipfile);
            result.setValue(false);
            Log.d("tarun_download_debug", "unpackZip: "+e);
        }

    }

    /**
     * Rejects the archive if any entry name resolves outside outPut after canonicalisation, for
     * example "../x" resolving to the parent folder. The names are read with java.util.zip before
     * zip4j extracts anything.
     */
    private static void checkEntryPaths(File zipPath, File outPut) throws IOException {
        String basePath = outPut.getCanonicalPath();
        // The trailing separator stops a sibling folder such as extracted2 from passing the prefix
        // test for extracted.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(outPut, name).getCanonicalPath();
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside of target directory: " + name);
                }
            }
        } finally {
            zip.close();
        }
    }

}
