/*
 * Holds app-wide theme state in one lazily created shared instance. That state is the template
 * categories keyed by position, a dense index-to-key table derived from them, the selected
 * template, a preview bitmap and a current name. Static members expose fixed asset path tables for
 * artwork and background textures, the artwork base URL and an enabled flag. setTemplateCategories
 * must be called before getCategoryKey, since the index table is only rebuilt there.
 */
package app.data;

import android.graphics.Bitmap;
import android.util.Log;

import com.braderia.logomaker.model.LayerInfo;
import com.braderia.logomaker.model.TemplateGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class ThemeManager {
    private static final String PACKAGE_NAME = "com.example.designer";
    public static String artworkBaseUrl = "https://www.studio.example/ftp.contents/designer-production/artworks/";
    private Map<Integer, TemplateGroup> templateCategories;
    /**
     * Maps list positions 0..n-1 to category keys in ascending key order. It stays empty until
     * setTemplateCategories runs.
     */
    public TreeMap<Integer, Integer> categoryKeys = new TreeMap<>();
    private static ThemeManager instance;
    private LayerInfo selectedTemplate = null;
    private Bitmap previewBitmap = null;
    public static boolean enabled = false;
    private static String[] artworkTextures = {
            "artwork_texture/artworktexture1.png", "artwork_texture/artworktexture2.png", "artwork_texture/artworktexture3.png", "artwork_texture/artworktexture4.png", "artwork_texture/artworktexture5.png",
            "artwork_texture/artworktexture6.png", "artwork_texture/artworktexture7.png", "artwork_texture/artworktexture8.png", "artwork_texture/artworktexture9.png", "artwork_texture/artworktexture10.png",
            "artwork_texture/artworktexture11.png", "artwork_texture/artworktexture12.png", "artwork_texture/artworktexture13.png", "artwork_texture/artworktexture14.png", "artwork_texture/artworktexture15.png",
            "artwork_texture/artworktexture16.png", "artwork_texture/artworktexture17.png", "artwork_texture/artworktexture18.png", "artwork_texture/artworktexture19.png", "artwork_texture/artworktexture20.png"};
    private static String[] backgroundTextures = {"image_picker.png", "transparent_bg.png", "Color_pocker.png", "bgtexture1.png","bgtexture2.png", "bgtexture3.png","bgtexture4.png",
            "bgtexture5.png","bgtexture6.png","bgtexture7.png","bgtexture8.png","bgtexture9.png","bgtexture10.png","bgtexture11.png" };
    private String currentName;


    //private constructor to avoid client applications to use constructor
    private ThemeManager() {
        this.templateCategories = new HashMap<>();
        this.currentName = "";
    }

    private ThemeManager(Map<Integer, TemplateGroup> templateCategories, String currentName) {
        this.templateCategories = templateCategories;
        this.currentName = currentName;
    }
    /**
     * Indexes at or past the end fall back to the first texture, so with 20 entries
     * getArtworkTexture(25) returns artworktexture1.png. Negative indexes are not redirected.
     */
    public static String getArtworkTexture(int i) {
        if (i >= artworkTextures.length) {
            return artworkTextures[0];
        } else {
            return artworkTextures[i];
        }
    }

    /**
     * Both texture getters return the static array itself, so a change a caller makes to its
     * elements is seen by every later caller.
     */
    public static String[] getArtworkTextures() {
        return artworkTextures;
    }

    public static String[] getBackgroundTextures() {
        return backgroundTextures;
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls get the
     * same object.
     */
    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Matches by exact string equality against the full asset path, such as
     * "artwork_texture/artworktexture3.png".
     */
    public static boolean containsArtworkTexture(String key) {
        for (int i = 0; i < artworkTextures.length; i++) {
            if(artworkTextures[i].equals(key))
                return true;
        }
        return false;
    }
    public static void setEnabled(boolean enabled) {
        ThemeManager.enabled = enabled;
    }

    public String getBaseUrl() {
        return artworkBaseUrl;
    }

    public String getCurrentName() {
        return currentName;
    }

    /**
     * A position that is not in categoryKeys yields null, and unboxing it to int throws
     * NullPointerException.
     */
    public int getCategoryKey(int position) {
        return categoryKeys.get(position);
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }
    public Map<Integer, TemplateGroup> getTemplateCategories() {
        return templateCategories;
    }

    /**
     * Returns the shared static instance, which may differ from this object after setInstance.
     */
    public ThemeManager getCurrentInstance() {
        return instance;
    }

    public LayerInfo getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }
    /**
     * Keeps the map as given and rebuilds the index table from its sorted keys. For example, keys
     * {9, 2, 5} give categoryKeys {0 to 2, 1 to 5, 2 to 9}.
     */
    public void setTemplateCategories(Map<Integer, TemplateGroup> templateCategories) {
        this.templateCategories = templateCategories;
        TreeSet<Integer> treeSet = new TreeSet<>(templateCategories.keySet());
        categoryKeys = new TreeMap<>();
        int index = 0;
        // maps each list position to the category key, in ascending key order
        for(Integer key : treeSet) {

            categoryKeys.put(index++, key);
            // index has already been incremented here, so the log shows the next position, not the
            // one just stored.
            Log.d("Debug_28_02"," settemplatecategories : "+key+" "+index);
        }
    }
    /**
     * Replaces the object that every later getInstance call returns.
     */
    public void setInstance(ThemeManager instance) {
        ThemeManager.instance = instance;
    }
    public void setSelectedTemplate(LayerInfo selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }
    public static String getPackageName() {return PACKAGE_NAME;}
}
