package app.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.CategoryInfo;

/**
 * Process-wide holder of artwork categories. The fields are static, so every instance sees the
 * same map and list.
 */
public class ArtworkCatalog {

    private static ArtworkCatalog instance = null;
    private static Map<Integer, ArtworkGroup> items = new HashMap<>();
    private static ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();

    // private constructor to avoid client applications to use constructor
    private ArtworkCatalog(){}

    /**
     * Double-checked lazy creation. The class lock is taken only while instance is still null.
     */
    public static ArtworkCatalog getInstance(){
        if(instance == null){
            synchronized (ArtworkCatalog.class){
                if(instance == null){
                    instance = new ArtworkCatalog();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds categoryInfos with one CategoryInfo per entry, using the map key as its position. The list
     * follows the map's iteration order, so a HashMap gives no sorted order.
     */
    private void buildItems() {
        categoryInfos = new ArrayList<>();
        for(Map.Entry<Integer, ArtworkGroup> entry : items.entrySet()) {
            int position = entry.getKey();
            String name = entry.getValue().getDisplayName();
            categoryInfos.add(new CategoryInfo(position,name));
        }
    }
    public ArrayList<CategoryInfo> getItems() {return categoryInfos;}
    public Map<Integer, ArtworkGroup> getCategories(){
        return items;
    }
    public ArtworkGroup getCategory(int key){
        return items.get(key);
    }
    /**
     * Keeps the given map itself and rebuilds the list right away, so getItems always matches
     * getCategories.
     */
    public void setCategories(Map<Integer, ArtworkGroup> categories){
        items = categories;
        buildItems();

    }
}
