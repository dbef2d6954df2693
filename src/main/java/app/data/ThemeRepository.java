package app.data;

import android.util.Log;

import b.b.j0;
import b.u.u;

import com.example.storymakeralpha.StoryMakerApplication;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.FontInfo;
import com.braderia.logomaker.model.ResourcePaths;
import com.braderia.logomaker.model.TemplateGroup;

import app.util.LiveEvent;

import e.i.g.x.c_2;
import e.i.g.x.d_2;
import e.i.g.x.f_2;
import e.i.g.x.w;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton that loads template, artwork and font categories plus the base URL from database, and
 * exposes each through its own holder.
 */
public class ThemeRepository {

    private static ThemeRepository instance;
    private List<FontInfo> fonts = new ArrayList<>();
    private f_2 database;
    private u<Map<Integer, TemplateGroup>> templateCategoriesData;
    private TreeMap<Integer, TemplateGroup> templateCategories;
    private TreeMap<Integer, ArtworkGroup> artworkCategories;
    private LiveEvent<Map<Integer, ArtworkGroup>> artworkCategoriesData;
    private u<List<FontInfo>> fontsData;
    private u<ResourcePaths> baseUrlData;

    /**
     * StoryMakerApplication must already be set up, since the database is taken from it at
     * construction.
     */
    private ThemeRepository(){
        Log.d("ThemeDownload", "DataRepository : ");
        database = StoryMakerApplication.getInstance().getDatabase();
    }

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
     * Each call replaces every holder. Holders fetched from the getters before this call receive
     * nothing from it, so fetch them again afterwards.
     */
    public u<Map<Integer, TemplateGroup>> fetchData() {
        Log.d("ThemeDownload", "fetchData : ");
        templateCategoriesData = new u<>();
        artworkCategoriesData = new LiveEvent<>();

        templateCategories = new TreeMap<>();
        artworkCategories = new TreeMap<>();
        fontsData = new u<>();
        baseUrlData = new u<>();

        // All parsing happens in b. The a path only logs, so on error no holder is given a value.
        database.d(new w() {
            @Override
            public void a(@j0 d_2 error) {
                Log.d("nadimdb","database error!!! ");
            }
            @Override
            public void b(@j0 c_2 snapshot) {
                // The maps are recreated on every callback, so a new snapshot replaces the old
                // entries rather than merging with them. Keying by position keeps categories in
                // ascending position order.
                templateCategories = new TreeMap<>();
                artworkCategories = new TreeMap<>();
                Log.d("tarun_server_debug","onDataChange: data has changed");
                Log.d("ThemeDownload", "onDataChange : " + snapshot.toString());
                Iterable<c_2> categories = snapshot.d();
                for (c_2 category : categories) {
                    String categoryName = category.f();
                    // Top-level children are chosen by their f() name. Names other than these four
                    // are ignored.
                    if (categoryName.equals("BaseURL")) {
                        ResourcePaths resource = category.k(ResourcePaths.class);
                        baseUrlData.p(resource);
                    }
                    else if(categoryName.equals("ArtworkCategories")) {
                        Iterable<c_2> groups = category.d();
                        for(c_2 group : groups) {
                            ArtworkGroup artworkGroup = null;
                            // An exception for one group is printed and only that group is
                            // skipped, so the remaining groups are still read.
                            try {
                                artworkGroup = group.k(ArtworkGroup.class);
                                // Only active groups with at least one artwork are kept. Groups
                                // with the same position overwrite each other, so the last one
                                // read wins.
                                if (artworkGroup.getArtworks() != null && artworkGroup.getArtworks().size() > 0) {
                                    if (artworkGroup.getIs_active()) {
                                        artworkCategories.put(artworkGroup.getPosition(), artworkGroup);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (categoryName.equals("Fonts")){
                        Log.d("tarun_server_debug", "onDataChange: ");
                        Iterable<c_2> fontFiles = category.d();
                        // fonts is not reset here, so each callback appends to the list kept since
                        // construction.
                        for (c_2 file : fontFiles){
                            FontInfo fontInfo = file.k(FontInfo.class);
                            fonts.add(fontInfo);
                        }
                    }

                    else if (categoryName.equals("TemplateCategories")) {
                        // Unlike the artwork loop there is no try here. An exception ends the
                        // whole callback before the three holders below get a value.
                        Iterable<c_2> groups = category.d();
                        for(c_2 group : groups) {
                            TemplateGroup templateGroup = group.k(TemplateGroup.class);
                            if (templateGroup.getTemplates() != null && templateGroup.getTemplates().size() > 0) {
                                if (templateGroup.isIs_active()) {
                                    templateCategories.put(templateGroup.getPosition(), templateGroup);
                                }
                            }
                        }
                    }

                }

                // These holders receive values only after every category is parsed. baseUrlData
                // was given its value earlier, inside the loop.
                templateCategoriesData.p(templateCategories);
                artworkCategoriesData.p(artworkCategories);
                fontsData.p(fonts);
                Log.d("", "");
            }
        });
        return templateCategoriesData;
    }

    public u<Map<Integer, ArtworkGroup>> getArtworkCategoriesLiveData(){
        return artworkCategoriesData;
    }

    public u<List<FontInfo>> getFontsLiveData(){
        return fontsData;
    }

    public u<ResourcePaths> getBaseUrlLiveData(){
        return baseUrlData;
    }

    public u<Map<Integer, TemplateGroup>> getTemplateCategoriesLiveData(){
        return templateCategoriesData;
    }

}
