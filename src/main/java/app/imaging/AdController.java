/*
 * Contract for requesting an ad and reporting whether one was requested.
 */
package app.imaging;

/**
 * A host that requests ads on behalf of an AdListener.
 */
public interface AdController {

    void requestAd();

    boolean isAdRequested();

    interface AdListener {
        void loadAd();
    }
}
