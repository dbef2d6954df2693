/*
 * Downloads one URL to a local file path with OkHttp, either on a plain Thread or on an AsyncTask
 * in the thread pool, as the constructor flag chooses. Both paths build a client whose network
 * interceptor wraps the response body in ProgressResponseBody, so each read reports a running byte
 * count to the listener. Both paths call the listener directly, so it has to be set before the
 * response arrives. On the thread path onSuccess and onError run on the worker thread; on the
 * AsyncTask path they run in onPostExecute, on the main thread.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class FileDownloader {
    public Context context;
    /**
     * Shared by both download paths and reassigned on each download; it is closed once the body
     * has been written.
     */
    public FileOutputStream outputStream;
    public String url;
    public String path;
    public File backupFile = null;
    public File tempFile = null;
    public File cacheFile = null;
    public DownloadListener listener;
    /**
     * Set by the constructor for this downloader alone; start reads it.
     */
    public boolean useThreadDownload = false;
    /**
     * Assigned only by start on the AsyncTask path and stays null on the thread path.
     */
    public DownloadTask downloadTask;

    public interface DownloadListener {
        void onProgress(long downloaded, long total, boolean done);

        void onSuccess();

        void onError();
    }

    /**
     * Only stores the arguments; no network work happens until start.
     */
    public FileDownloader(Context context, String url, String path, boolean useThreadDownload) {
        this.context = context;
        this.url = url;
        this.path = path;
        this.useThreadDownload = useThreadDownload;
    }

    /**
     * Only the AsyncTask path can be cancelled; the plain thread started by start keeps no
     * reference.
     */
    public void cancel() {

        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener
        // hears neither onSuccess nor onError.
        if (downloadTask != null) downloadTask.cancel(true);
    }

    /**
     * Each call creates a new thread or task, so a second call runs a second download to the same
     * path.
     */
    public void start() {
        if (useThreadDownload) {
            Thread thread = new Thread(downloadRunnable);
            thread.start();
        } else {
            downloadTask = new DownloadTask();
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Body of the thread path: fetches, writes and reports the result to the listener from the
     * worker thread itself.
     */
    public Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Request request = new Request.Builder().url(url).build();
                // A new client is built for every download, so no connection pool is shared
                // between downloads.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response originalResponse = chain.proceed(chain.request());
                                // Swapping in the wrapping body here means every later read of the
                                // response goes through the progress counter.
                                return originalResponse.newBuilder().body(
                                        new ProgressResponseBody(originalResponse.body(), listener)).build();
                            }
                        }).build();
                // execute is synchronous and blocks this worker thread until the response headers
                // arrive.
                Response response = client.newCall(request).execute();
                // An error page (404, 500) is not the file: report an error instead of writing it.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                Log.d("ContentValues", "doInBackground: length ===== " + response.body().contentLength());
                // Creates the file or truncates an existing one at path before any byte is
                // written.
                outputStream = new FileOutputStream(path);
                try {
                    // bytes() drains the wrapped source into memory, so all onProgress calls,
                    // including the final one with done true, happen inside this call before
                    // anything reaches disk.
                    outputStream.write(response.body().bytes());
                } finally {
                    outputStream.close();
                }
                listener.onSuccess();


            } catch (IOException e) {
                e.printStackTrace();
                listener.onError();
            } catch (Exception e) {
                // Any other exception, such as an invalid URL rejected by Request.Builder, also
                // ends in onError.
                listener.onError();
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs the same fetch-and-write steps as the runnable, but returns a success flag so
     * onPostExecute reports the result on the main thread.
     */
    public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... voids) {

            try {
                Request request = new Request.Builder().url(url).build();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder().body(
                                        new ProgressResponseBody(originalResponse.body(), listener)).build();
                            }
                        }).build();
                Response response = client.newCall(request).execute();
                // An error page (404, 500) is not the file: report an error instead of writing it.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                Log.d("ContentValues", "doInBackground: length ===== " + response.body().contentLength());
                outputStream = new FileOutputStream(path);
                try {
                    outputStream.write(response.body().bytes());
                } finally {
                    outputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Reached only when the response was successful and the whole body was written and
            // closed.
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                listener.onSuccess();
            } else {
                listener.onError();
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }


    /**
     * Passes the wrapped body's type and length through unchanged and counts bytes as they are
     * read.
     */
    public static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final DownloadListener listener;
        /**
         * Built once on first use; a second wrapping would start its own count at zero.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total across all reads of this source, with -1 end markers left out.
                public long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the server sends no length. Example: reads of 8192,
                    // 8192 and 8192 bytes for a 24576-byte body report 8192, 16384 and 24576, then
                    // the -1 read reports 24576 with done true.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Set before start; the interceptor passes the listener along when the response arrives.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
