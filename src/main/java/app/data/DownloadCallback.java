/*
 * Turns FileDownloader outcomes for one story pack into a Boolean on the result holder, and always
 * moves to the main thread before touching it. On success it hands itself to CompletionTask, which
 * caches and extracts the zip. On failure it deletes the zip file and publishes false, and
 * progress is only logged.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.util.FileDownloader;

import java.io.File;

public final class DownloadCallback implements FileDownloader.DownloadListener {
    public final String zipName;
    public final String zipPath;
    public final File destDir;
    public final MutableLiveData<Boolean> result;

    public DownloadCallback(String zipName, String zipPath, File destDir, MutableLiveData<Boolean> result) {
        this.zipName = zipName;
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.result = result;
    }

    @Override
    public void onError() {
        Log.d("ThemeDownload", "onDownloadFailed");
        // MutableLiveData.setValue must run on the main thread, so the cleanup and the result are
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // Removes the partial zip. File.delete returns false rather than throwing when
                    // the file is absent.
                    new File(destDir.getPath() + "/" + zipName).delete();
                }
                catch (Exception e) {
                    Log.d("omar_debug", "run: " + e.toString());
                }
                result.setValue(false);
            }
        });
    }

    @Override
    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new CompletionTask(this));
    }

    @Override
    public void onProgress(long downloaded, long total, boolean done) {
        Log.d("ThemeDownload", "update");
    }

}
