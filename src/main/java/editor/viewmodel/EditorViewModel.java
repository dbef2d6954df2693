/*
 * Serves as the editor's shared channel: tool fragments and the editor screen exchange one-shot
 * LiveEvents through it instead of calling each other. Each setter pushes its argument into one
 * event with setValue, and observers read it back through the matching getter or the public field.
 * Artwork data goes through the ArtworkCatalog and ThemeRepository singletons. Background bitmaps
 * are stored and read through backgroundStorage under the "Background_contents" folder.
 */
package editor.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.braderia.logomaker.model.ArtworkGroup;
import com.braderia.logomaker.model.CategoryInfo;
import com.braderia.logomaker.model.FileInfo;

import app.imaging.BackgroundColorParams;
import app.imaging.ImageStorage;
import app.data.ArtworkCatalog;
import app.data.ThemeRepository;
import app.util.Direction;
import app.util.EditorTool;
import app.util.LiveEvent;
import app.util.PdfUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class EditorViewModel extends AndroidViewModel {
    public LiveEvent<Boolean> doneEvent = new LiveEvent<>();
    /**
     * Fed by setSelectedView, while clickedView below is fed by onViewClicked; the two are
     * separate streams.
     */
    public LiveEvent<View> selectedView = new LiveEvent<>();
    public LiveEvent<View> clickedView = new LiveEvent<>();
    public LiveEvent<BackgroundColorParams> backgroundColor = new LiveEvent<>();
    public LiveEvent<EditorTool> toolEvent = new LiveEvent<>();
    public LiveEvent<Typeface> typeface = new LiveEvent<>();
    public LiveEvent<Float> letterSpacing = new LiveEvent<>();
    public LiveEvent<BackgroundColorParams> layerColor = new LiveEvent<>();
    public LiveEvent<Float> opacity = new LiveEvent<>();
    /**
     * Receives the image path chosen in BackgroundFragment's picker.
     */
    public LiveEvent<String> backgroundPhoto = new LiveEvent<>();
    public LiveEvent<Direction> alignment = new LiveEvent<>();
    public LiveEvent<Boolean> opacityDragStart = new LiveEvent<>();
    public LiveEvent<Boolean> opacityDragEnd = new LiveEvent<>();
    public LiveEvent<Boolean> toolClosed = new LiveEvent<>();
    /**
     * Passed to PdfUtils.downloadArtworks, which reports through it; observers read it through
     * isSaveEnabled.
     */
    public LiveEvent<Boolean> saveEnabled = new LiveEvent<>();
    public LiveEvent<View> stickerLaidOut = new LiveEvent<>();
    public LiveEvent<View> removedView = new LiveEvent<>();
    public LiveEvent<String> backgroundTexture = new LiveEvent<>();
    public LiveEvent<String> texture = new LiveEvent<>();
    public LiveEvent<FileInfo> layer = new LiveEvent<>();
    public LiveEvent<Boolean> locked = new LiveEvent<>();
    /**
     * Field initializers run after super(application), so getApplication() already returns the
     * application here. The storage keeps only a weak reference to its context.
     */
    public ImageStorage backgroundStorage = new ImageStorage(new WeakReference<>(getApplication().getApplicationContext()));



    public EditorViewModel(@NonNull Application application) {
        super(application);

    }

    public LiveEvent<Boolean> getOpacityDragStart() {
        return opacityDragStart;
    }

    public LiveEvent<View> getRemovedView() {
        return removedView;
    }

    public LiveEvent<String> getTexture() {
        return texture;
    }

    public LiveEvent<String> getBackgroundTexture() {
        return backgroundTexture;
    }

    public LiveEvent<View> getStickerLaidOut() {
        return stickerLaidOut;
    }

    public LiveEvent<Boolean> getToolClosed() {
        return toolClosed;
    }

    /**
     * hasBackground, loadBackground and saveBackground must all use the same
     * "Background_contents" folder name. An image saved under one name is not found under another.
     */
    public boolean hasBackground(String imagePath) {
        return backgroundStorage.imageExists(imagePath, "Background_contents");
    }

    /**
     * Returns null when the image is missing or loading throws. The exception is dropped without a
     * log, so callers must check for null.
     */
    public Bitmap loadBackground(String imagePath) {
        Bitmap bitmap = null;
        try {
            bitmap = backgroundStorage.loadImage(imagePath, "Background_contents");
        } catch (Exception e) {
        }
        return  bitmap;
    }

    /**
     * Replaces the categories in the shared ArtworkCatalog; TemplateViewModel.saveArtworks writes
     * the same singleton.
     */
    public void saveArtworks(Map<Integer, ArtworkGroup> artworks) {
        ArtworkCatalog.getInstance().setCategories(artworks);
    }

    public void setBackgroundColor(BackgroundColorParams params) {
        backgroundColor.setValue(params);
    }

    public void setBackgroundPhoto(String path) {
        backgroundPhoto.setValue(path);
    }

    public void setTexture(String name) {
        texture.setValue(name);
    }

    public void setLayerColor(BackgroundColorParams params) {
        layerColor.setValue(params);
    }

    public void onViewClicked(View view) {
        // The log string shows the clickedView event object, not the view being passed in.
        Log.d("mira_test", clickedView + " clicked");
        clickedView.setValue(view);

    }

    public void setSelectedView(View view) {
        selectedView.setValue(view);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface.setValue(typeface);
    }

    public void setAlignment(Direction direction) {
        alignment.setValue(direction);
    }

    public void setSpacing(float spacing) {
        letterSpacing.setValue(spacing);
    }

    public void setRemovedView(View view) {
        removedView.setValue(view);
    }

    public void setLayer(FileInfo layer) {
        this.layer.setValue(layer);
    }

    public void setTool(EditorTool tool) {
        this.toolEvent.setValue(tool);
    }

    public void setOpacity(float opacity) {
        this.opacity.setValue(opacity);
    }

    public void setStickerLaidOut(View view) {
        stickerLaidOut.setValue(view);
    }

    public void setToolClosed(Boolean closed) {
        this.toolClosed.setValue(closed);
    }
    public void setBackgroundTexture(String path) {
        backgroundTexture.setValue(path);
    }

    /**
     * A failed save is only printed, so the caller is not told; hasBackground afterwards shows
     * whether the file exists.
     */
    public void saveBackground(Bitmap bitmap, String imagePath) {
        try {
            backgroundStorage.saveImage(bitmap, imagePath, "Background_contents");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyDone() {
        doneEvent.setValue(true);
    }

    public void downloadArtworks(ArrayList<ArtworkGroup> model, Context context) {
        PdfUtils.downloadArtworks(model, context, saveEnabled);
    }

    /**
     * position is passed to getCategory as a category key. ArtworkListFragment passes a
     * CategoryInfo.repositoryKey there.
     */
    public ArtworkGroup getArtworkGroup(int position) {
        return  ArtworkCatalog.getInstance().getCategory(position);
    }

    public ArrayList<CategoryInfo> getArtworkList() {
        return ArtworkCatalog.getInstance().getItems();
    }

    /**
     * Returns the repository's own LiveData, the same object TemplateViewModel.getArtworks
     * returns.
     */
    public MutableLiveData<Map<Integer, ArtworkGroup>> getArtworkMap() {
        return ThemeRepository.getInstance().getArtworkCategoriesLiveData();
    }

    public LiveEvent<BackgroundColorParams> getBackgroundColor() {
        return backgroundColor;
    }

    public LiveEvent<String> getBackgroundPhoto() {
        return backgroundPhoto;
    }

    public LiveEvent<View> getClickedView() {
        return clickedView;
    }

    public LiveEvent<View> getSelectedView() {
        return selectedView;
    }

    public LiveEvent<Boolean> isSaveEnabled() {
        return saveEnabled;
    }

    public LiveEvent<Boolean> getDoneEvent() {
        return doneEvent;
    }

    public LiveEvent<BackgroundColorParams> getLayerColor() {
        return layerColor;
    }

    public LiveEvent<Direction> getAlignment() {
        return alignment;
    }

    public LiveEvent<Float> getLetterSpacing() {
        return letterSpacing;
    }

    public LiveEvent<Typeface> getTypeface() {
        return typeface;
    }

    public LiveEvent<FileInfo> getLayer() {
        return layer;
    }

    public LiveEvent<EditorTool> getToolEvent() {
        return toolEvent;
    }

    public LiveEvent<Float> getOpacity() {
        return opacity;
    }

    public LiveEvent<Boolean> getOpacityDragEnd() {
        return opacityDragEnd;
    }
}
