/*
 * Connects the saving-and-share screen layout to typed view references so callers can reach its 28
 * child views and their root without repeated lookups. Both inflate overloads build the hierarchy
 * from R.layout.activity_saving_share and then hand the root to bind. bind finds every child by
 * id, stops at the first one that is absent and throws, and otherwise passes all of them to the
 * private constructor. Each reference is final, so a binding keeps pointing at the same views for
 * its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding class for ActivitySavingShare.
 * This class holds references to all views in the layout and provides
 * type-safe access to them.
 */
public final class ActivitySavingShareBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the exact view passed to bind, cast to LinearLayout, and not a
     * copy or a new lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView appttileSubtextView;

    @NonNull
    public final TextView appttileTextView;

    @NonNull
    public final ImageView backInLandingImage;

    @NonNull
    public final ConstraintLayout clcibleLayout;

    @NonNull
    public final ConstraintLayout facebookShareLayout;

    /**
     * Typed as the RoundedImageView class from an external library, so the layout's view with this
     * id must be that class or a subclass.
     */
    @NonNull
    public final RoundedImageView firebaseImageView;

    @NonNull
    public final ConstraintLayout fullScreenContainer;

    @NonNull
    public final ImageView homeButton;

    @NonNull
    public final ImageView facebookImage;

    @NonNull
    public final ImageView instagramImage;

    @NonNull
    public final ImageView messengerImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView twitterImage;

    @NonNull
    public final ConstraintLayout instagramShareLayout;

    @NonNull
    public final ConstraintLayout messengerShareLayout;

    @NonNull
    public final ConstraintLayout moreShareLayout;

    @NonNull
    public final TextView newTextView;

    /**
     * Declared as ConstraintLayout even though it is named relativeLayout. bind assigns the view
     * found for R.id.relativeLayout directly, so a layout that uses another class for this id
     * fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ConstraintLayout relativeLayout;

    @NonNull
    public final ImageView saveImage;

    /**
     * The only ProgressBar reference in this binding.
     */
    @NonNull
    public final ProgressBar saveProgress;

    @NonNull
    public final TextView savingText;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final ConstraintLayout twitterShareLayout;

    @NonNull
    public final ConstraintLayout videoContainer;

    /**
     * Constructor for ActivitySavingShareBinding.
     * @param rootView The root view.
     * @param appttileSubtextView View for R.id.appttile_subtexttextview.
     * @param appttileTextView View for R.id.appttile_textview.
     * @param backInLandingImage View for R.id.back_in_landing.
     * @param clcibleLayout View for R.id.clcible_layout.
     * @param facebookShareLayout View for R.id.facebookShare.
     * @param firebaseImageView View for R.id.firebase_imgaview.
     * @param fullScreenContainer View for R.id.fullScreenContainer.
     * @param homeButton View for R.id.home_button.
     * @param facebookImage View for R.id.image_facebook.
     * @param instagramImage View for R.id.image_instagram.
     * @param messengerImage View for R.id.image_messenger.
     * @param moreImage View for R.id.image_more.
     * @param twitterImage View for R.id.image_twitter.
     * @param instagramShareLayout View for R.id.instagramShare.
     * @param messengerShareLayout View for R.id.messengerShare.
     * @param moreShareLayout View for R.id.moreShare.
     * @param newTextView View for R.id.new_textview.
     * @param relativeLayout View for R.id.relativeLayout.
     * @param saveImage View for R.id.saveImage.
     * @param saveProgress View for R.id.saveProgress.
     * @param savingText View for R.id.savingText.
     * @param textView4 View for R.id.textView4.
     * @param textView5 View for R.id.textView5.
     * @param textView6 View for R.id.textView6.
     * @param textView7 View for R.id.textView7.
     * @param textView8 View for R.id.textView8.
     * @param twitterShareLayout View for R.id.twitterShare.
     * @param videoContainer View for R.id.videoContainer.
     */
    private ActivitySavingShareBinding(@NonNull LinearLayout rootView, 
                                     @NonNull TextView appttileSubtextView, 
                                     @NonNull TextView appttileTextView, 
                                     @NonNull ImageView backInLandingImage, 
                                     @NonNull ConstraintLayout clcibleLayout, 
                                     @NonNull ConstraintLayout facebookShareLayout, 
                                     @NonNull RoundedImageView firebaseImageView, 
                                     @NonNull ConstraintLayout fullScreenContainer, 
                                     @NonNull ImageView homeButton, 
                                     @NonNull ImageView facebookImage, 
                                     @NonNull ImageView instagramImage, 
                                     @NonNull ImageView messengerImage, 
                                     @NonNull ImageView moreImage, 
                                     @NonNull ImageView twitterImage, 
                                     @NonNull ConstraintLayout instagramShareLayout, 
                                     @NonNull ConstraintLayout messengerShareLayout, 
                                     @NonNull ConstraintLayout moreShareLayout, 
                                     @NonNull TextView newTextView, 
                                     @NonNull ConstraintLayout relativeLayout, 
                                     @NonNull ImageView saveImage, 
                                     @NonNull ProgressBar saveProgress, 
                                     @NonNull TextView savingText, 
                                     @NonNull TextView textView4, 
                                     @NonNull TextView textView5, 
                                     @NonNull TextView textView6, 
                                     @NonNull TextView textView7, 
                                     @NonNull TextView textView8, 
                                     @NonNull ConstraintLayout twitterShareLayout, 
                                     @NonNull ConstraintLayout videoContainer) {
        // Stores the references without checking them. Every argument comes from bind, which has
        // already rejected nulls, and the constructor is private, so no other code can pass
        // unchecked views.
        this.rootView = rootView;
        this.appttileSubtextView = appttileSubtextView;
        this.appttileTextView = appttileTextView;
        this.backInLandingImage = backInLandingImage;
        this.clcibleLayout = clcibleLayout;
        this.facebookShareLayout = facebookShareLayout;
        this.firebaseImageView = firebaseImageView;
        this.fullScreenContainer = fullScreenContainer;
        this.homeButton = homeButton;
        this.facebookImage = facebookImage;
        this.instagramImage = instagramImage;
        this.messengerImage = messengerImage;
        this.moreImage = moreImage;
        this.twitterImage = twitterImage;
        this.instagramShareLayout = instagramShareLayout;
        this.messengerShareLayout = messengerShareLayout;
        this.moreShareLayout = moreShareLayout;
        this.newTextView = newTextView;
        this.relativeLayout = relativeLayout;
        this.saveImage = saveImage;
        this.saveProgress = saveProgress;
        this.savingText = savingText;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.twitterShareLayout = twitterShareLayout;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // After either inflate overload, this is the freshly inflated layout root, not the parent
        // it may have been added to.
        return rootView;
    }


    /**
     * Inflates a new {@link ActivitySavingShareBinding} using the default {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @return A new ActivitySavingShareBinding.
     */
    @NonNull
    public static ActivitySavingShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch in the other overload
        // never runs, so the null parent is never dereferenced. LayoutInflater then has no parent
        // to build layout params for the root, so the root's own layout attributes are ignored
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new {@link ActivitySavingShareBinding} using the provided {@link LayoutInflater}.
     * @param inflater The LayoutInflater.
     * @param parent The ViewGroup to which the layout will be attached.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent ViewGroup.
     * @return A new ActivitySavingShareBinding.
     */
    @NonNull
    public static ActivitySavingShareBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Always inflates with attachToParent false, even when the caller wants the view attached.
        // LayoutInflater returns the parent rather than the layout root when it attaches itself,
        // and bind needs the layout root. The parent is still passed so the root gets layout
        // params that match it.
        View root = inflater.inflate(R.layout.activity_saving_share, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException before any binding exists.
            parent.addView(root);
        }
        // Runs after the optional addView. If a view is missing, the exception is thrown while the
        // root is already a child of the parent.
        return bind(root);
    }

    /**
     * Binds a new {@link ActivitySavingShareBinding} to the given root view.
     * @param rootView The root view.
     * @return A new ActivitySavingShareBinding.
     */
    @NonNull
    public static ActivitySavingShareBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up. After a break out of the block below, it names the
        // view that came back null, and the error message uses it.
        int id;
        
        // Labeled block: any break skips the return at its end and falls through to the throw
        // after it. The return is reached only when all 28 lookups succeed. Because the checks run
        // in this fixed order, the exception names the first missing id in this sequence, even if
        // later ones are also missing.
        missingId: {
        // findViewById searches rootView and all its descendants, including rootView itself. Any
        // nested view carrying this id therefore satisfies the check, even one deep inside another
        // container.
        id = R.id.appttile_subtexttextview;
        TextView appttileSubtextView = rootView.findViewById(id);
        if (appttileSubtextView == null) {
            break missingId;
        }

        id = R.id.appttile_textview;
        TextView appttileTextView = rootView.findViewById(id);
        if (appttileTextView == null) {
            break missingId;
        }

        id = R.id.back_in_landing;
        ImageView backInLandingImage = rootView.findViewById(id);
        if (backInLandingImage == null) {
            break missingId;
        }

        id = R.id.clcible_layout;
        ConstraintLayout clcibleLayout = rootView.findViewById(id);
        if (clcibleLayout == null) {
            break missingId;
        }

        id = R.id.facebookShare;
        ConstraintLayout facebookShareLayout = rootView.findViewById(id);
        if (facebookShareLayout == null) {
            break missingId;
        }

        id = R.id.firebase_imgaview;
        // The generic findViewById result is assigned to RoundedImageView, so a view of another
        // class with this id throws ClassCastException here rather than taking the break.
        RoundedImageView firebaseImageView = rootView.findViewById(id);
        if (firebaseImageView == null) {
            break missingId;
        }

        id = R.id.fullScreenContainer;
        ConstraintLayout fullScreenContainer = rootView.findViewById(id);
        if (fullScreenContainer == null) {
            break missingId;
        }

        id = R.id.home_button;
        ImageView homeButton = rootView.findViewById(id);
        if (homeButton == null) {
            break missingId;
        }

        id = R.id.image_facebook;
        ImageView facebookImage = rootView.findViewById(id);
        if (facebookImage == null) {
            break missingId;
        }

        id = R.id.image_instagram;
        ImageView instagramImage = rootView.findViewById(id);
        if (instagramImage == null) {
            break missingId;
        }

        id = R.id.image_messenger;
        ImageView messengerImage = rootView.findViewById(id);
        if (messengerImage == null) {
            break missingId;
        }

        id = R.id.image_more;
        ImageView moreImage = rootView.findViewById(id);
        if (moreImage == null) {
            break missingId;
        }

        id = R.id.image_twitter;
        ImageView twitterImage = rootView.findViewById(id);
        if (twitterImage == null) {
            break missingId;
        }

        id = R.id.instagramShare;
        ConstraintLayout instagramShareLayout = rootView.findViewById(id);
        if (instagramShareLayout == null) {
            break missingId;
        }

        id = R.id.messengerShare;
        ConstraintLayout messengerShareLayout = rootView.findViewById(id);
        if (messengerShareLayout == null) {
            break missingId;
        }

        id = R.id.moreShare;
        ConstraintLayout moreShareLayout = rootView.findViewById(id);
        if (moreShareLayout == null) {
            break missingId;
        }

        id = R.id.new_textview;
        TextView newTextView = rootView.findViewById(id);
        if (newTextView == null) {
            break missingId;
        }

        id = R.id.relativeLayout;
        ConstraintLayout relativeLayout = rootView.findViewById(id);
        if (relativeLayout == null) {
            break missingId;
        }

        id = R.id.saveImage;
        ImageView saveImage = rootView.findViewById(id);
        if (saveImage == null) {
            break missingId;
        }

        id = R.id.saveProgress;
        // A view with this id that is not a ProgressBar fails on assignment, not through the
        // missing-id path.
        ProgressBar saveProgress = rootView.findViewById(id);
        if (saveProgress == null) {
            break missingId;
        }

        id = R.id.savingText;
        TextView savingText = rootView.findViewById(id);
        if (savingText == null) {
            break missingId;
        }

        id = R.id.textView4;
        TextView textView4 = rootView.findViewById(id);
        if (textView4 == null) {
            break missingId;
        }

        id = R.id.textView5;
        TextView textView5 = rootView.findViewById(id);
        if (textView5 == null) {
            break missingId;
        }

        id = R.id.textView6;
        TextView textView6 = rootView.findViewById(id);
        if (textView6 == null) {
            break missingId;
        }

        id = R.id.textView7;
        TextView textView7 = rootView.findViewById(id);
        if (textView7 == null) {
            break missingId;
        }

        id = R.id.textView8;
        TextView textView8 = rootView.findViewById(id);
        if (textView8 == null) {
            break missingId;
        }

        id = R.id.twitterShare;
        ConstraintLayout twitterShareLayout = rootView.findViewById(id);
        if (twitterShareLayout == null) {
            break missingId;
        }

        // Last lookup. Reaching the line after this check means every child reference is non-null.
        id = R.id.videoContainer;
        ConstraintLayout videoContainer = rootView.findViewById(id);
        if (videoContainer == null) {
            break missingId;
        }

        // The LinearLayout cast comes only after all lookups, so a missing child is reported
        // before a root of the wrong class would raise ClassCastException. The arguments must stay
        // in the constructor's parameter order. Many share a type, such as the five TextView
        // fields textView4 to textView8, so a swap would still compile but put views in the wrong
        // fields.
        return new ActivitySavingShareBinding((LinearLayout) rootView, appttileSubtextView, appttileTextView,
            backInLandingImage, clcibleLayout, facebookShareLayout, firebaseImageView, fullScreenContainer,
            homeButton, facebookImage, instagramImage, messengerImage, moreImage, twitterImage,
            instagramShareLayout, messengerShareLayout, moreShareLayout, newTextView, relativeLayout,
            saveImage, saveProgress, savingText, textView4, textView5, textView6, textView7,
            textView8, twitterShareLayout, videoContainer);
        }
        // getResourceName returns the package:type/entry form, for example
        // "<package>:id/saveImage", which is more readable than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets the failure at bind time, with the missing view's resource name in the
        // message, rather than a null field later. The message is the fixed prefix followed by
        // that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
