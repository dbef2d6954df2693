/*
 * Takes a database reference from the application singleton when constructed and hands out a
 * holder for overlay lists. Each getItemsLiveData call replaces both the holder and the list with
 * fresh empty ones, and no code here gives the holder a value.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import com.example.storymakeralpha.StoryMakerApplication;

import com.braderia.logomaker.model.OverlayData;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

public class FontRepository {
    private List<OverlayData> items;
    private DatabaseReference database;
    private MutableLiveData<List<OverlayData>> itemsData;
    public FontRepository(){
        database = StoryMakerApplication.getInstance().getDatabase();

    }
    public MutableLiveData<List<OverlayData>> getItemsLiveData(){
        itemsData = new MutableLiveData<>();
        items = new ArrayList<>();
        return itemsData;
    }
}
