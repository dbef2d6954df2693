/*
 * Builds the app's font catalogue. It first loads typefaces bundled in the assets, as listed in a
 * plist, and then takes each FontInfo from a font file already in the private Fonts folder or
 * fetched from fontBaseUrl. Every loaded font goes into a FontEntry list and into a name map keyed
 * by display name, file name and base name. setActivity must come before init, because asset
 * access, the download folder and the LiveData observers all use that activity, and it must also
 * be a LifecycleOwner. Lookups that miss fall back to the first font, index 0.
 */
package app.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;

import com.braderia.logomaker.model.FontInfo;
import com.example.storymakeralpha.plist.PListArray;
import com.example.storymakeralpha.plist.PListDict;
import com.example.storymakeralpha.plist.PListParser;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontManager
{
    public static String fontBaseUrl = "https://content.example/ftp.contents/logomaker-production/fonts/";
    private static FontManager instance;
    private Activity activity;
    /**
     * Holds fonts in load order: bundled fonts first, then downloaded ones as each download
     * reports back.
     */
    private List<FontEntry> fonts = new ArrayList<>();
    private List<String[]> fontNameFiles = new ArrayList<>();
    /**
     * Several keys point to each typeface, and a later font with the same key overwrites the
     * earlier entry.
     */
    private HashMap<String, Typeface> typefacesByName = new HashMap<>();
    private HashMap<Typeface, Integer> typefaceIndexes = new HashMap<>();

    public List<FontInfo> fontInfos;


    private FontManager() {}

    public static FontManager getInstance()
    {
        if (instance == null) instance = new FontManager();
        return instance;
    }


    private String buildFontUrl(String fontFile) {
        return fontBaseUrl + fontFile;
    }

    public Activity getActivity() {
        return activity;
    }

    public List<FontEntry> getFonts() {
        return fonts;
    }

    public List<String[]> getFontNameFiles() {
        return fontNameFiles;
    }

    public int indexOfTypeface(Typeface typeface)
    {
        // The typeface is compared by reference, and a miss returns 0, the same result as a match
        // on the first font.
        for (int i = 0; i < fonts.size(); i++)
        {
            if (fonts.get(i).typeface == typeface)
                return i;
        }

        return 0;
    }


    public Typeface getTypeface(String key) {
        if(typefacesByName.containsKey(key)){
            return typefacesByName.get(key);
        }
        else {
            // An unknown key falls back to the first loaded font, and with no fonts loaded at all,
            // ArrayList.get(0) throws.
            return fonts.get(0).getTypeface();
        }
    }

    public void init(List<FontInfo> fontInfos) {

        Log.d("fontutils", "init");

        this.fontInfos = fontInfos;
        // Bundled fonts load first and at once, so they come before any downloaded font in the
        // list.
        loadPreloadedFonts();
        downloadAllFonts();
    }

    public void loadPreloadedFonts() {
        Log.d("plist_fonts_dl","init " + "");
        try {
            InputStream inputStream = getActivity().getAssets().open("All_pre_loaded_fonts.plist");
            PListArray plistarray = (PListArray) PListParser.parse(inputStream);
            Log.d("plist",String.valueOf(plistarray));
            for (int i = 0; i < plistarray.size(); i++)
            {
                PListDict dict = plistarray.getPListDict(i);
                String fontName = dict.getString("fontName");
                String fontFileName = dict.getString("fontFileName");

                String fontNameFile="";

                    // This one name gets an .otf extension, and every other entry is taken to be a
                    // .ttf file in the assets.
                    if (fontFileName.equals("SchoolHolic7-SchoolHolic7")){
                          fontNameFile = fontFileName + ".otf";
                    }else {
                         fontNameFile = fontFileName + ".ttf";
                    }

                // The name pair is recorded even if addAssetFont later fails to create the
                // typeface.
                fontNameFiles.add(new String[]{fontName, fontNameFile});

                addAssetFont(fontName, fontNameFile);
            }

            inputStream.close();
        } catch (Exception e) {
            Log.d("plist",e.toString());
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void addAssetFont(String displayName, String fontPath) {
        try {
            FontEntry entry = new FontEntry(displayName, fontPath, Typeface.createFromAsset(getActivity().getAssets(), fontPath));
            Log.d("fontAdded_before", displayName + " " + fontPath);
            fonts.add(entry);
            Log.d("fontAdded_asset", entry.toString());
            // Registering all three keys lets a lookup work with "Foo Bold", "Foo.ttf" or "Foo".
            typefacesByName.put(entry.getDisplayName(), entry.getTypeface());
            typefacesByName.put(entry.getFileName(), entry.getTypeface());
            typefacesByName.put(entry.getBaseName(), entry.getTypeface());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addDownloadedFont(String displayName, String fontPath, File file) {
        try {
            // The FontEntry constructor builds the typeface from the file, and if that throws, the
            // font is neither listed nor mapped.
            FontEntry entry = new FontEntry(displayName, fontPath, file);
            fonts.add(entry);
            Log.d("fontAdded_DL", entry.toString());
            typefacesByName.put(entry.getDisplayName(), entry.getTypeface());
            typefacesByName.put(entry.getFileName(), entry.getTypeface());
            typefacesByName.put(entry.getBaseName(), entry.getTypeface());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFontDownloaded(String fontFileName, String displayName, File file) {
        Log.d("plist_font_download", fontFileName);
        addDownloadedFont(displayName, fontFileName, file);
    }

    private void downloadFont(String fontFileName, String relFolderName, MutableLiveData<File> callback) {
        String fontUrl = buildFontUrl(fontFileName);
        // Fonts are kept in the Fonts subfolder of the private StoryMaker directory, and a file
        // already there is used without downloading again.
        File fontDir = FileUtils.getInternalSubDir(relFolderName, activity);
        String filePath = fontDir.getPath() + "/" + fontFileName;
        Log.d("font_download_plist","fileName : " + fontFileName + " folderName "+ relFolderName + "   "+ filePath);
        File file = new File(filePath);
        // A name that resolves outside the Fonts folder, such as "../x.ttf", is rejected before
        // any file is read or written.
        if (!isInsideDir(fontDir, file)) {
            Log.d("font_download","failed");
            return;
        }
        if (file.isFile()) {
            // The value is set before downloadAllFonts attaches its observer, and LiveData passes
            // an already-set value to an observer once it becomes active.
            if (callback != null) callback.setValue(file);
            Log.d("font_download_plist","exists");
        } else {
            FileDownloader downloader = new FileDownloader(getActivity(), fontUrl, filePath, false);
            downloader.setListener(new FileDownloader.DownloadListener()
            {
                @Override
                public void onProgress(long downloaded, long total, boolean done) {
                }

                @Override
                public void onSuccess() {
                    if (callback != null) callback.setValue(new File(filePath));
                    Log.d("font_download_plist","completed");
                }

                @Override
                public void onError() {
                    Log.d("font_download","failed");
                }
            });
            downloader.start();
        }
    }


    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // A separator is added to the base path first, so a sibling such as ".../Fonts2/a.ttf"
            // does not pass as inside ".../Fonts", and the folder itself does not count.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadAllFonts() {
        try {
            for (int fileIndex = 0; fileIndex < fontInfos.size(); fileIndex++) {

                Log.d("plist_fonts_array", " "+fileIndex);

                String displayName = fontInfos.get(fileIndex).getDisplayName();
                String fontFileName = fontInfos.get(fileIndex).getFontFileName();
                // Each font has its own LiveData, so every result goes to onFontDownloaded with
                // the matching name.
                MutableLiveData<File> fileLiveData = new MutableLiveData<>();
                downloadFont(fontFileName, "Fonts", fileLiveData);
                Log.d("plist_font_download","downloading "+displayName);

                // The activity is cast to LifecycleOwner here, so a plain Activity makes this
                // throw, and the catch stops all remaining fonts.
                fileLiveData.observe((LifecycleOwner) getActivity(),
                        result -> onFontDownloaded(fontFileName, displayName, result)
                );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static class FontEntry {

        public String displayName ;
        public String fileName ;
        public String baseName;
        public File file ;
        public Typeface typeface ;


        public FontEntry(String displayName, String fileName, Typeface typeface) {
            this.displayName = displayName;
            this.fileName = fileName;
            // The base name is everything before the first dot: "Foo.Bold.ttf" gives "Foo".
            this.baseName = fileName.split("\\.")[0];
            this.typeface = typeface;
        }

        public FontEntry(String displayName, String fileName, File file) {
            this.displayName = displayName;
            this.fileName = fileName;
            this.file = file;
            this.baseName = fileName.split("\\.")[0];
            Log.d("fontAdded_file",file.toString());
            Log.d("fontAdded_file",String.valueOf(Typeface.createFromFile(file)));
            // Creates the typeface from the file a second time, after the line above created one
            // only to log it.
            this.typeface = Typeface.createFromFile(file);
        }

        public File getFile() { return file; }

        public String getFileName() { return fileName; }
        public String getBaseName() { return baseName; }
        public String getDisplayName() { return displayName; }

        public Typeface getTypeface() {
            return typeface;
        }

        @Override
        @NonNull
        public String toString() {
            return displayName + " " + fileName;
        }
    }
}
