/*
 * Runs on the main thread once DownloadCallback reports success. It first adds the downloaded zip
 * to StoryDownloader's shared path cache, keyed by zip name, then extracts it and lets unpackZip
 * publish the Boolean result.
 */
package app.data;

import android.util.Log;

public class CompletionTask implements Runnable {

   public final DownloadCallback callback;

   public CompletionTask(DownloadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {

      Log.d("ThemeDownload", "completedDownloaded");
      // Recorded before unpacking; unpackZip drops the entry again if extraction fails.
      StoryDownloader.cachedPaths.put(this.callback.zipName, this.callback.zipPath);
      StoryDownloader.unpackZip(this.callback.zipPath, this.callback.destDir.getPath(), this.callback.result);
   }
}
