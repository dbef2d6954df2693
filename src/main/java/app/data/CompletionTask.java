package app.data;

import android.util.Log;

public class CompletionTask implements Runnable {

   public final DownloadCallback owner;

   public CompletionTask(DownloadCallback callback) {
      this.owner = callback;
   }

   @Override
   public void run() {

      Log.d("ThemeDownload", "completedDownloaded");
      // Recorded before unpacking; unpackZip drops the entry again if extraction fails.
      StoryDownloader.cachedPaths.put(this.owner.zipName, this.owner.zipPath);
      StoryDownloader.unpackZip(this.owner.zipPath, this.owner.destDir.getPath(), this.owner.result);
   }
}
