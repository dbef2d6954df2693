/*
 * Static helpers that decide where the app's files live, both in public external folders and in
 * the private files directory, and move data in and out of them. Most directory getters create the
 * folder with mkdirs before returning it, but they ignore the result, so callers get a File that
 * may still be missing. The copy, delete, bitmap save/load and media-scan helpers work on the
 * paths those getters build. downloadPdfAsImages ties several of them together: it streams a
 * download to disk, renders it through PdfUtils and saves a full image and a thumbnail.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtils
{
	private static final String tag = "FileUtils";

	public static String getTag() {
		return tag;
	}

	public static File getLogoMakerDir(boolean saveInAppFolder) {
		File exportDir;

		// true selects the public Documents folder and false the public Pictures folder, and in
		// both cases a "Logo Maker" subfolder is used inside it.
		if (saveInAppFolder) {
			exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		}
		else {
			exportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}

		if (!exportDir.exists())
		{
			try {
				// The mkdirs result is ignored, and any exception is only logged, so the method
				// goes on to build the child folder either way.
				boolean directoryMade = exportDir.mkdirs();
			}
			catch (Exception e){
				Log.d("exceptionmessage",""+ e.getMessage());
			}
		}
		File dir = new File(exportDir, "Logo Maker");
		if(dir.exists() == false)
		{
			try
			{
				boolean directoryMade = dir.mkdirs();
			}
			catch (Exception e){
				Log.d("exceptionmessage2",""+ e.getMessage());
			}

		}
		return dir;
	}

	public static File getStoryImagesDir() {

		File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		if (!picturesDir.exists())
		{

			picturesDir.mkdirs();

		}
		File dir = new File(picturesDir, "storymakerimages");
		// mkdirs is called every time, and it simply returns false when the folder already exists.
		dir.mkdirs();
		return dir;
	}

	public static File getTempVideoDir(Context context) {
		// This folder sits in the app's private files directory, and the temp, dummy and watermark
		// path getters below all resolve names inside it without creating the files.
		File pathDir = new File(context.getFilesDir(), "STORY_TEMPVIDEO");
		if (!pathDir.exists()) pathDir.mkdirs();
		return pathDir;
	}

	public static String getTempPath(String fileName, Context context) {
		File path = new File(getTempVideoDir(context), fileName);
		return path.getAbsolutePath();
	}

	public static String getDummyPath(Context context) {
		File path = new File(getTempVideoDir(context), "dummy.mp4");
		return path.getAbsolutePath();
	}

	public static String getDummy480Path(Context context) {
		File path = new File(getTempVideoDir(context), "dummyvid480.mp4");
		return path.getAbsolutePath();
	}

	public static String getDummy720Path(Context context) {
		File path = new File(getTempVideoDir(context), "dummyvid720.mp4");
		return path.getAbsolutePath();
	}

	public static boolean anyFileMissing(ArrayList<String> paths) {
		// Returns true at the first path that does not exist, and an empty list gives false.
		for (String path : paths){
			File file = new File(path);
			if(!file.exists()) return true;
		}

		return false;
	}

	public static String getWatermarkPath(Context context) {
		File path = new File(getTempVideoDir(context), "watermark.png");
		return path.getAbsolutePath();
	}

	public static void copyFile(File src, File dst) throws IOException {

		// The parent folder and an empty destination are created first, so opening the output
		// channel does not fail on a missing directory.
		if(!dst.getParentFile().exists())
			dst.getParentFile().mkdirs();

		if(!dst.exists())
			dst.createNewFile();

		FileChannel in = null, out = null;

		try {
			in = new FileInputStream(src).getChannel();
			// Opening a FileOutputStream truncates an existing destination, so the copy overwrites
			// rather than appends.
			out = new FileOutputStream(dst).getChannel();

			// Asks for the whole source, in.size() bytes, to be written starting at position 0 of
			// the destination.
			out.transferFrom(in, 0, in.size());
		}
		finally {
			// Both channels are closed in finally, so they are released even when the transfer
			// throws.
			if(in!=null)
				in.close();
			if(out!=null)
				out.close();
		}
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		// Reads in 512 KiB chunks until read returns -1, and leaves both streams open for the
		// caller to close.
		byte[] buf = new byte[1024 * 512];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}

	public static void copyFileTo(String srcFilePath, String destFilePath) {

		try {

			File sourceFile = new File(srcFilePath);

			// Splits the path after its last '/'. For "/a/b/c.mp4", lastSlash is 5, giving the
			// directory "/a/b/" and the name "c.mp4".
			int lastSlash = destFilePath.lastIndexOf('/') + 1;

			String destDirPath = destFilePath.substring(0, lastSlash);
			String destFileName = destFilePath.substring(lastSlash, destFilePath.length());

			File destDir = new File(destDirPath);
			File destFile = new File(destDir, destFileName);
			FileUtils.copyFile(sourceFile, destFile);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getScreenWidth(Context context) {

		int width = context.getResources().getDisplayMetrics().widthPixels;
		return width;

	}

	public static long getAvailableBytes(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// The free space is the number of available blocks on the data partition times the block
		// size.
		return availableBlocks * blockSize;
	}

	public static boolean hasEnoughSpace(Context context) {
		long availableSpace = getAvailableBytes(context);
		Log.d("space: ", availableSpace + "");
		// True only when more than 60,000,000 bytes are free on the data partition.
		return availableSpace > 60000000L;
	}

	public static String readTextFile(String path) {
		File file = new File(path);
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, the last one included, is followed by '\n', and on an IOException
				// the text read so far is returned.
				text.append(line);
				text.append('\n');
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	// Returns the StoryMaker folder on external storage, or the given subfolder of it
	public static File getStoryMakerSubDir(String subDir) {
		// This folder sits at the root of external storage, the same place getExternalStoryDir
		// uses.
		File storyMakerDir;

		storyMakerDir = new File(Environment.getExternalStorageDirectory(), "StoryMaker");

		Log.d("file", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		if (!storyMakerDir.exists()) {
			storyMakerDir.mkdirs();
		}

		// A null subDir returns the StoryMaker folder itself, and otherwise the named child is
		// created under it.
		if (subDir == null)
			return storyMakerDir;

		File dir = new File(storyMakerDir.getPath() + "/" + subDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static void deleteFile(String path) {
		// A null path is ignored, and so is a path that does not exist.
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void deleteRecursively(File fileOrDirectory) {
		// Children are removed before their parent, because File.delete does not remove a
		// directory that still has entries.
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursively(child);
			}
		}

		fileOrDirectory.delete();
	}

	public static void clearStoryMakerDir() {
		// getExternalStoryDir creates the StoryMaker folder if needed, then deleteTree removes its
		// contents and the folder itself.
		deleteTree(getExternalStoryDir());
	}

	public static void deleteTree(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteTree(child);
			}
		}

		fileOrDirectory.delete();
	}

	public static void downloadPdfAsImages(String url, String pdfPath, String fullPath, String thumbPath, Context context) throws IOException {
		URL pdfUrl = new URL(url);
		URLConnection urlConnection = pdfUrl.openConnection();

		urlConnection.connect();
		InputStream inputStream = urlConnection.getInputStream();

		File file = new File(pdfPath);
		file.getParentFile().mkdirs();
		// Both the connection's input stream and the output file are closed when this block ends,
		// whether or not the copy finishes.
		try (inputStream; FileOutputStream outputStream = new FileOutputStream(new File(pdfPath))) {

			byte[] buffer = new byte[2048];
			int len = 0;

			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.flush();
		}

		Log.d("dev_internet_debug", "pdfToBitmap: " + pdfPath);

		// Only the first bitmap is used: it is saved as a full PNG at fullPath and again, scaled
		// to fit 200 by 200, at thumbPath.
		ArrayList<Bitmap> bitmaps = PdfUtils.pdfToBitmaps(file,context);

		Bitmap fullImage = bitmaps.get(0);
		saveBitmap(context, fullImage, Bitmap.CompressFormat.PNG, fullPath);
		saveBitmap(context, scaleBitmap(bitmaps.get(0), 200, 200), Bitmap.CompressFormat.PNG, thumbPath);
	}

	public static boolean fileExists(String filename) {
		File file = new File(filename);
		return file.exists();
	}
    public static boolean saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String fileName) {
        Log.d(tag, "saveBitmapToInternalStorage " + fileName);
        try {
            FileOutputStream os = new FileOutputStream(new File(fileName));
            // Quality 100 asks for the highest JPEG quality, while PNG is lossless and ignores it;
            // an IOException from close gives false.
            bitmap.compress(format, 100, os);
            os.close();
            return true;
        }
        catch (FileNotFoundException e) {
            Log.d(tag, "FileNotFoundException while saving bitmap");
            return false;
        }
        catch (IOException e) {
            Log.d(tag, "IOException while saving bitmap");
            return false;
        }
    }

	public static boolean saveBitmapAsJpeg(Context context, Bitmap bitmap, String fileName) {
		// Delegates to saveBitmap with the JPEG format.
		return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, fileName);
	}

	public static File getInternalStoryDir(Context context) {
		File storyMakerDir;

		// Uses the same "StoryMaker" name as the external folder, but under the app's private
		// files directory.
		storyMakerDir = new File(context.getFilesDir(), "StoryMaker");

		Log.d("file", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		if (!storyMakerDir.exists()) {
			storyMakerDir.mkdirs();
		}

		Log.d("filepath", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		return storyMakerDir;
	}

	public static File getInternalSubDir(String subDir, Context context) {
		File storyMakerDir;

		storyMakerDir = new File(context.getFilesDir(), "StoryMaker");

		Log.d("file", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		if (!storyMakerDir.exists()) {
			storyMakerDir.mkdirs();
		}

		// As in getStoryMakerSubDir, a null subDir returns the base folder itself.
		if (subDir == null)
			return storyMakerDir;

		File dir = new File(storyMakerDir.getPath() + "/" + subDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static Bitmap loadBitmapFromInternal(Context context, String filePath) {
		Log.d(tag, "getBitmapFromInternalStorage:" + filePath);
		Bitmap bitmap;
		try {
			// openFileInput resolves filePath against the app's private files directory, so this
			// does not take an absolute path.
			FileInputStream inputStream = context.openFileInput(filePath);
			// decodeStream gives null for data it cannot decode, so callers can get null even
			// without an exception.
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return bitmap;
		}
		catch (FileNotFoundException e) {
			Log.e(tag, "FileNotFoundException while getting file");
			return null;
		}
		catch (IOException e) {
			Log.e(tag, "IOException while getting file");
			return null;
		}
	}

	/**
	 * Note the order newHeight, newWidth. The longer side is set to its target and the other keeps
	 * the aspect ratio: 400x200 with newWidth 200 gives a ratio of 2, so the result is 200x100.
	 */
	public static Bitmap scaleBitmap(Bitmap orig, int newHeight, int newWidth) {
		int width = orig.getWidth();
		int height = orig.getHeight();
		Log.v("Pictures", "Width and height are " + width + "--" + height);

		if (width > height) {
			// landscape
			float ratio = (float) width / newWidth;
			width = newWidth;
			height = (int) (height / ratio);
		} else if (height > width) {
			// portrait
			float ratio = (float) height / newHeight;
			height = newHeight;
			width = (int) (width / ratio);
		} else {
			// square
			height = Math.min(newWidth, newHeight);
			width = Math.min(newWidth, newHeight);
		}

		Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);
		return Bitmap.createScaledBitmap(orig, width, height, true);
	}

	public static void scanMediaFile(Context context, String path) {
		// Asks the platform media scanner to index the file, and the callback only logs the path
		// and the resulting uri.
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				}
		);
	}

	public static void scanMediaFileLogged(Context context, String path) {
		// Same scan request, but this callback logs only the path, under this class's tag.
		MediaScannerConnection.scanFile(context, new String[]{path}, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						Log.i(getTag(), "Scanned " + path);
					}
				}
		);
	}

	public static File getLogoMakerFile(String fileName, boolean saveInAppFolder) {
		// Calling this creates the folder chosen by saveInAppFolder, but not the file itself.
		File dir = getLogoMakerDir(saveInAppFolder);
		return new File(dir, fileName);
	}

	public static File getSlideWatermarkDir() {
		File sdcard = Environment.getExternalStorageDirectory();
		if (!sdcard.exists())
		{
			sdcard.mkdirs();
		}
		File dir = new File(sdcard, "SLIDE_MAKER_WATERMARK");
		// Like getStoryImagesDir, it calls mkdirs every time and ignores the result.
		dir.mkdirs();

		return dir;
	}

	public static File getExternalStoryDir() {
		File storyMakerDir;

			storyMakerDir = new File(Environment.getExternalStorageDirectory(), "StoryMaker");

		Log.d("file", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		if (!storyMakerDir.exists()) {
			storyMakerDir.mkdirs();
		}

		Log.d("filepath", storyMakerDir.toString() + " " + storyMakerDir.isFile());
		return storyMakerDir;
	}

	public static String getExternalStoryPath(String filename) {
		// Resolves the name inside the external StoryMaker folder, creating that folder as a side
		// effect.
		File file = new File(FileUtils.getExternalStoryDir(), filename);

		return file.getAbsolutePath();
	}

	public static String getDeviceInfoImagePath() {
		File path = new File(getStoryImagesDir(), "deviceinfo.jpg");
		return path.getAbsolutePath();
	}

	public static void copyAsset(Context context , String assetName ,String outputfile) {
		AssetManager assetManager =context.getAssets();
		try {
			// Only names at the root of the assets are listed, and only an exact match with
			// assetName is copied.
			String[] fileNames = assetManager.list("");
			for (String filename: fileNames){
				if(filename.equals(assetName)){
					File outFile = new File(outputfile);
					Log.d(tag, "copyAssets: " + outFile.toString());
					// Both streams are closed by try-with-resources, and a failed copy is logged
					// without stopping the loop.
					try (InputStream in = assetManager.open(filename); OutputStream out = new FileOutputStream(outFile)) {
						copyStream(in, out);
						out.flush();
					}
					catch (IOException e) {
						Log.e("tag", "Failed to copy watermark file: " + filename, e);
					}

				}
			}
		} catch (IOException e) {
			Log.e("tag", "Failed to get watermak file list.", e);
		}

	}

}
