/*
 * The whole selection arrives in one call as a list of path strings.
 */
package picker.listener;

import java.util.ArrayList;

/**
 * Result listener of the gallery fragment: the paths of the chosen images.
 */
public interface ImagePathsListener {
    void onImagesSelected(ArrayList<String> paths);
}
