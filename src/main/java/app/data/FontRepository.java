package app.data;

import b.u.u;

import com.example.storymakeralpha.StoryMakerApplication;

import com.braderia.logomaker.model.OverlayData;
import e.i.g.x.f_2;

import java.util.ArrayList;
import java.util.List;

public class FontRepository {
    private List<OverlayData> items;
    private f_2 database;
    private u<List<OverlayData>> itemsData;
    public FontRepository(){
        database = StoryMakerApplication.getInstance().getDatabase();

    }
    /**
     * Each call returns a new holder and a new empty list. Nothing here adds items to either.
     */
    public u<List<OverlayData>> getItemsLiveData(){
        itemsData = new u<>();
        items = new ArrayList<>();
        return itemsData;
    }
}
