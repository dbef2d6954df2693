/*
 * Loads theme content from the application's Firebase database into LiveData holders through one
 * shared repository instance. fetchData creates fresh holders, registers a value listener and
 * returns the template holder. On each data change, the snapshot's top-level children are sorted
 * by key into template categories, artwork categories, fonts and a base-URL record. Only active
 * groups with at least one item are kept, keyed by their position, and the lists are published
 * together after the whole snapshot is read. The other getters return the holders made by the
 * latest fetchData, so they must be called after it.
 */
package app.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.storymakeralpha.StoryMakerApplication;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.FontInfo;
import com.braderia.logomaker.model.ResourcePaths;
import com.braderia.logomaker.model.TemplateGroup;

import app.util.LiveEvent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ThemeRepository {

    private static ThemeRepository instance;
    private List<FontInfo> fonts = new ArrayList<>();
    private DatabaseReference database;
    /**
     * All holders below are null until fetchData runs and are replaced by each later call.
     */
    private MutableLiveData<Map<Integer, TemplateGroup>> templateCategoriesData;
    private TreeMap<Integer, TemplateGroup> templateCategories;
    private TreeMap<Integer, ArtworkGroup> artworkCategories;
    private LiveEvent<Map<Integer, ArtworkGroup>> artworkCategoriesData;
    private MutableLiveData<List<FontInfo>> fontsData;
    private MutableLiveData<ResourcePaths> baseUrlData;

    private ThemeRepository(){
        Log.d("ThemeDownload", "DataRepository : ");
        database = StoryMakerApplication.getInstance().getDatabase();
    }

    /**
     * Double-checked creation: the second null check inside the lock covers a thread that waited
     * while another one created the instance.
     */
    public static ThemeRepository getInstance(){
        if(instance == null){
            synchronized (ThemeRepository.class){
                if(instance == null){
                    instance = new ThemeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Each call adds one more listener without removing earlier ones. Because listeners read the
     * repository's fields, every registered listener writes into the newest holders, and observers
     * of older holders stop getting updates.
     */
    public MutableLiveData<Map<Integer, TemplateGroup>> fetchData() {
        Log.d("ThemeDownload", "fetchData : ");
        templateCategoriesData = new MutableLiveData<>();
        artworkCategoriesData = new LiveEvent<>();

        templateCategories = new TreeMap<>();
        artworkCategories = new TreeMap<>();
        fontsData = new MutableLiveData<>();
        baseUrlData = new MutableLiveData<>();

        // All parsing happens in onDataChange. onCancelled only logs, so on error no holder is given a value.
        database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d("nadimdb","database error!!! ");
            }
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The maps and the font list are recreated on every callback, so a new snapshot
                // replaces the old entries rather than merging with them. Keying by position keeps
                // categories in ascending position order.
                templateCategories = new TreeMap<>();
                artworkCategories = new TreeMap<>();
                fonts = new ArrayList<>();
                Log.d("tarun_server_debug","onDataChange: data has changed");
                Log.d("ThemeDownload", "onDataChange : " + snapshot.toString());
                Iterable<DataSnapshot> categories = snapshot.getChildren();
                for (DataSnapshot category : categories) {
                    String categoryName = category.getKey();
                    // Top-level children are chosen by their key. Names other than these four
                    // are ignored.
                    if (categoryName.equals("BaseURL")) {
                        ResourcePaths resource = category.getValue(ResourcePaths.class);
                        // BaseURL is published at once inside the loop, while the other three wait
                        // for the end of the snapshot.
                        baseUrlData.setValue(resource);
                    }
                    else if(categoryName.equals("ArtworkCategories")) {
                        Iterable<DataSnapshot> groups = category.getChildren();
                        for(DataSnapshot group : groups) {
                            ArtworkGroup artworkGroup = null;
                            try {
                                artworkGroup = group.getValue(ArtworkGroup.class);
                                // Groups with no artworks, or inactive groups, are skipped. If two
                                // active groups share a position, only the later one is kept.
                                if (artworkGroup.getArtworks() != null && artworkGroup.getArtworks().size() > 0) {
                                    if (artworkGroup.getIs_active()) {
                                        artworkCategories.put(artworkGroup.getPosition(), artworkGroup);
                                    }
                                }
                            } catch (Exception e) {
                                // A group that fails to convert, or converts to null, throws
                                // inside the try and is skipped, so one bad group does not stop
                                // the rest.
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (categoryName.equals("Fonts")){
                        Log.d("tarun_server_debug", "onDataChange: ");
                        Iterable<DataSnapshot> fontFiles = category.getChildren();
                        for (DataSnapshot file : fontFiles){
                            // Fonts keep their child order and are not filtered by any flag.
                            FontInfo fontInfo = file.getValue(FontInfo.class);
                            fonts.add(fontInfo);
                        }
                    }

                    else if (categoryName.equals("TemplateCategories")) {
                        Iterable<DataSnapshot> groups = category.getChildren();
                        for(DataSnapshot group : groups) {
                            TemplateGroup templateGroup = group.getValue(TemplateGroup.class);
                            // Uses the same filtering as artworks: a template group needs at least
                            // one template and an active flag, and a later group at the same
                            // position replaces an earlier one.
                            if (templateGroup.getTemplates() != null && templateGroup.getTemplates().size() > 0) {
                                if (templateGroup.isIs_active()) {
                                    templateCategories.put(templateGroup.getPosition(), templateGroup);
                                }
                            }
                        }
                    }

                }

                // Published only after the whole snapshot is read, so observers never see a partly
                // filled map.
                templateCategoriesData.setValue(templateCategories);
                artworkCategoriesData.setValue(artworkCategories);
                fontsData.setValue(fonts);
                Log.d("", "");
            }
        });
        return templateCategoriesData;
    }

    /**
     * Returns the holder from the latest fetchData, or null before the first call.
     */
    public MutableLiveData<Map<Integer, ArtworkGroup>> getArtworkCategoriesLiveData(){
        return artworkCategoriesData;
    }

    public MutableLiveData<List<FontInfo>> getFontsLiveData(){
        return fontsData;
    }

    public MutableLiveData<ResourcePaths> getBaseUrlLiveData(){
        return baseUrlData;
    }

    public MutableLiveData<Map<Integer, TemplateGroup>> getTemplateCategoriesLiveData(){
        return templateCategoriesData;
    }

}
