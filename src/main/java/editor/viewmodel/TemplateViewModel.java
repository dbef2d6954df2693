/*
 * Exposes ThemeRepository's LiveData for artworks, fonts, base URLs and template groups, and
 * starts a repository fetch whenever an instance is created. It also holds a loading event fired
 * by setEnabled and a download event that is replaced on each downloadTemplate call.
 */
package editor.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.FontInfo;
import com.braderia.logomaker.model.ResourcePaths;
import com.braderia.logomaker.model.TemplateGroup;
import com.braderia.logomaker.model.TemplateInfo;

import app.data.ArtworkCatalog;
import app.data.StoryDownloader;
import app.data.ThemeRepository;
import app.util.LiveEvent;

import java.util.List;
import java.util.Map;

public class TemplateViewModel extends AndroidViewModel {

    private MutableLiveData<List<FontInfo>> categories;
    private MutableLiveData<List<TemplateGroup>> templateList;
    private MutableLiveData<String> templateName;
    private Application application;
    private LiveEvent<Boolean> loadingEvent = new LiveEvent<>();
    private boolean enabled = true;
    private ThemeRepository repository;
    private LiveEvent<Boolean> downloadEvent = new LiveEvent<>();

    public TemplateViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        repository = ThemeRepository.getInstance();
        // Runs for every new instance, so each created TemplateViewModel triggers its own fetch.
        repository.fetchData();
    }

    /**
     * Instance initializers run before the constructor body whatever their position, so this event
     * exists before fetchData is called.
     */
    private LiveEvent<TemplateInfo> templateInfoEvent = new LiveEvent<>();

    public void downloadTemplate(String key, Context context) {
        // A new event replaces the old one before the download starts. Observers attached earlier
        // through getDownloadEvent miss this result, so callers must observe after calling
        // downloadTemplate.
        downloadEvent = new LiveEvent<>();
        StoryDownloader.downloadPack(key, context, downloadEvent);
    }

    public MutableLiveData<Map<Integer, ArtworkGroup>> getArtworks() {
        return repository.getArtworkCategoriesLiveData();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MutableLiveData<List<FontInfo>> getFonts() {
        return repository.getFontsLiveData();
    }

    public MutableLiveData<ResourcePaths> getBaseUrls() {
        return repository.getBaseUrlLiveData();
    }


    public LiveEvent<Boolean> getLoadingEvent() {
        return loadingEvent;
    }

    public MutableLiveData<Map<Integer, TemplateGroup>> getTemplateMap() {
        return repository.getTemplateCategoriesLiveData();
    }

    public LiveEvent<TemplateInfo> getTemplateInfoEvent() {
        Log.d("theo_debug", "getTemplateInfoSingleLiveEvent: ");
        return templateInfoEvent;
    }

    public LiveEvent<Boolean> getDownloadEvent() {
        return downloadEvent;
    }


    /**
     * Writes the same ArtworkCatalog singleton that EditorViewModel.saveArtworks writes, so the
     * last caller's map wins.
     */
    public void saveArtworks(Map<Integer, ArtworkGroup> artworks) {
        ArtworkCatalog.getInstance().setCategories(artworks);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // loadingEvent gets true whether enabled is being turned on or off.
        loadingEvent.setValue(true);
    }

}
