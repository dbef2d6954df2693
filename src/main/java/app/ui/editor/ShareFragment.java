/*
 * Screen shown after a save. It shares the saved file to four social apps or the system share
 * sheet, goes back, starts over after a confirmation, or opens the developer's store page.
 * newInstance puts the image path and name into fields and the output type into the arguments, and
 * imagePath is also carried across recreation in the saved state. onViewCreated wires all buttons
 * to onClick, dims three share tiles for pdf output, requests in-app review info, and posts a
 * runnable that tries the review prompt one second later, gated by a ThemeManager flag. Every
 * action except going back first passes a two-second click throttle.
 */
package app.ui.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.braderia.logomaker.R;
import com.braderia.logomaker.support.FragmentNavigator;
import com.makeramen.roundedimageview.RoundedImageView;

import app.data.ThemeManager;
import app.ui.binding.ActivitySavingShareBinding;
import app.util.ScreenUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Random;

public class ShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package names checked with isAppInstalled before the matching share is attempted.
     */
    private static String instagramPackage = "com.instagram.android";
    private static String twitterPackage = "com.twitter.android";
    private static String messengerPackage = "com.facebook.orca";
    private static String facebookPackage = "com.facebook.katana";

    private String photoName;
    /**
     * Starts at 0, and elapsedRealtime counts from boot, so the first click passes the throttle.
     */
    private long lastClickTime = 0;
    private long clickIntervalMillis = 2000;

    private static String STATE_SAVE_IN_PROGRESS = "SAVE_IN_PROGRESS";
    private static String STATE_SAVE_CANCELED = "SAVE_CANCELED";
    private static String STATE_SAVE_SUCCESS = "SAVE_SUCCESS";

    public TextView errorText;
    private String imagePath;
    /**
     * Handed to ScreenUtils.setShareMessage on every resume.
     */
    public String shareMessage = "I made this photo using Logo Maker Android App. #SampleDeveloper";
    public View backButton;
    public View homeButton;
    public ConstraintLayout facebookButton,instagramButton,twitterButton,messengerButton,moreButton,clickableLayout;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    /**
     * Filled asynchronously by onReviewInfoReady; null until that request succeeds, and null again
     * if it fails.
     */
    private ReviewInfo reviewInfo;
    public ActivitySavingShareBinding binding;
    private ReviewManager reviewManager;
    public TextView shareStatusText,saveStatusText;
    public ArrayList<UnifiedNativeAd> adList = new ArrayList<>();
    public String outputType;
    public boolean isTablet;
    public UnifiedNativeAdView adView, secondAdView;
    public MediaView mediaView, secondMediaView;
    public RoundedImageView firstRoundedImage, secondRoundedImage, thirdRoundedImage;
    public UnifiedNativeAd firstNativeAd, secondNativeAd;
    public Random random;
    public int firstIndex, secondIndex, thirdIndex;
    private float ratio;

    /**
     * imagePath and photoName go straight into fields, and only outputType goes into the arguments
     * bundle; imagePath survives recreation through onSaveInstanceState and onViewStateRestored
     * below.
     */
    public static ShareFragment newInstance(String imagePath, String photoName,String outputType) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("output_type", outputType);
        fragment.photoName = photoName;
        fragment.imagePath = imagePath;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleBackPress() {
        // Pops back-stack entries down to and including the one named "cut_out", then asks the
        // host to navigate back; returning true reports the press as handled.
        FragmentNavigator.getInstance().getFragmentManager().popBackStack("cut_out",FragmentManager.POP_BACK_STACK_INCLUSIVE);
        callbacks.navigateBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any other id is ignored.
        switch (v.getId()) {
            case R.id.back_in_landing:
                goBack();
                break;
            case R.id.home_button:
                confirmStartOver();
                break;
            case R.id.facebookShare:
                shareFacebook();
                break;
            case R.id.instagramShare:
                shareInstagram();
                break;
            case R.id.twitterShare:
                shareTwitter();
                break;
            case R.id.messengerShare:
                shareMessenger();
                break;
            case R.id.moreShare:
                shareMore();
                break;
            case R.id.clcible_layout:
                openDeveloperPage();
                break;
        }
    }


    private void showStartOverDialog() {
        // Confirming resets the editor before going home; Cancel only dismisses the dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(requireActivity(), R.style.AlertDialog))
                .setTitle("Start Over? ")
                .setMessage("Your current progress will be lost.")
                .setPositiveButton("Start over", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.resetEditor();
                        callbacks.goHome();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void goBack() {
        callbacks.navigateBack();
    }

    /**
     * The throttle runs before the dialog, so a quick double tap opens only one confirmation.
     */
    private void confirmStartOver() {
        if(!isClickAllowed()){
            return;
        }
        showStartOverDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ActivitySavingShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // outputType is dereferenced further down, so the fragment must be created through
        // newInstance with a non-null output type.
        if (getArguments() != null) {
            outputType = getArguments().getString("output_type");
        }
        int statusBarHeight = 0;
        // Reads the platform's status_bar_height dimension; if the resource is missing the height
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("statusBarHeight","->"+statusBarHeight);
        // A status bar no taller than AddTextDialogFragment.dpToPx(24f), including a height of 0
        // from a missing resource, switches the window to fullscreen.
        if(statusBarHeight<=AddTextDialogFragment.dpToPx(24f)){
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initViews();

        backButton = fragmentView.findViewById(R.id.back_in_landing);
        homeButton = fragmentView.findViewById(R.id.home_button);
        facebookButton = fragmentView.findViewById(R.id.facebookShare);
        instagramButton = fragmentView.findViewById(R.id.instagramShare);
        twitterButton = fragmentView.findViewById(R.id.twitterShare);
        messengerButton = fragmentView.findViewById(R.id.messengerShare);
        moreButton = fragmentView.findViewById(R.id.moreShare);
        clickableLayout = fragmentView.findViewById(R.id.clcible_layout);

        // The review info is requested here, so it can be ready when rateUsRunnable fires one
        // second later; if it is not, showRateUs launches nothing but still clears the flag.
        reviewManager = ReviewManagerFactory.create(requireContext());
        Task<ReviewInfo> managerInfoTask = reviewManager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener(task -> onReviewInfoReady(task));

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        clickableLayout.setOnClickListener(this);
        // True only for the large and xlarge screen-size classes; see checkTabletLayout.
        isTablet = checkTabletLayout(requireContext());

        adView = fragmentView.findViewById(R.id.unifiedNativeAdView);

        // For pdf output the three tiles are half transparent and not clickable, while the
        // messenger and more tiles keep their state. Output types other than pdf and image leave
        // the layout defaults untouched.
        if(outputType.equalsIgnoreCase("pdf")){
            binding.facebookShareLayout.setAlpha(0.5f);
            binding.instagramShareLayout.setAlpha(0.5f);
            binding.twitterShareLayout.setAlpha(0.5f);
            binding.facebookShareLayout.setClickable(false);
            binding.instagramShareLayout.setClickable(false);
            binding.twitterShareLayout.setClickable(false);
        }else if(outputType.equalsIgnoreCase("image")){
            binding.facebookShareLayout.setAlpha(1f);
            binding.instagramShareLayout.setAlpha(1f);
            binding.twitterShareLayout.setAlpha(1f);
            binding.facebookShareLayout.setClickable(true);
            binding.instagramShareLayout.setClickable(true);
            binding.twitterShareLayout.setClickable(true);
        }
        // The prompt waits one second after the view is created.
        handler.postDelayed(rateUsRunnable,1000);
    }
    /**
     * Kept in a field so that onDestroy can remove this exact instance from the handler.
     */
    public Runnable rateUsRunnable = new Runnable() {
        @Override
        public void run() {
            showRateUs();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the message is set again whenever the screen comes back into
        // view.
        ScreenUtils.setShareMessage(requireActivity(),shareMessage);
    }

    @Override
    public void onDestroy() {
        // If the fragment is destroyed within the one-second delay, the pending review prompt
        // never runs.
        handler.removeCallbacks(rateUsRunnable);
        super.onDestroy();
    }

    public void initViews() {

    }

    private void showRateUs(){
        // Once this flag is false, later calls return at once, so the prompt is attempted at most
        // once until something outside this class sets the flag again.
        if(!ThemeManager.isEnabled()) {
            Log.d("lee_debug", "showRateUs: RateUs failed");
            return;
        }
        if(reviewInfo!=null){
            Task<Void> flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo);
            flow.addOnCompleteListener(task -> {
                Log.d("lee_debug", "showRateUs: ");
            });
        }
        // Cleared even when reviewInfo was null and no review flow was launched.
        ThemeManager.setEnabled(false);
    }

    private void onReviewInfoReady(Task<ReviewInfo> task){
        // A failed request leaves reviewInfo null, so showRateUs will skip the launch.
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();

            Log.d("lee_debug", "onViewCreated: success"+reviewInfo.toString());
        } else {
            Log.d("lee_debug", "showRateUs: problem");
            reviewInfo = null;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the path that onSaveInstanceState stored under "Path", replacing the value
            // newInstance set.
            imagePath = savedInstanceState.getString("Path");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Path", imagePath);
    }

    // ignores clicks that follow the previous one within clickIntervalMillis
    public boolean isClickAllowed() {
        // Example: a click at 10,000 ms is accepted. A click at 11,500 ms is rejected because
        // 1,500 < 2,000, and lastClickTime is not updated. A click at 12,000 ms is accepted.
        long currentTime = SystemClock.elapsedRealtime();
        long timeSinceLastClick = currentTime - lastClickTime;

        if (timeSinceLastClick < clickIntervalMillis ) {
            return false;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    public void shareFacebook() {
        if (!isClickAllowed()) {
            return;
        }
        // Here a missing connection only shows a toast and the share still goes ahead; a missing
        // app stops it.
        if (!ScreenUtils.isNetworkAvailable(requireContext())) {
            ScreenUtils.showToast(requireActivity(), "No Internet Connection!");
        }
        if (!ScreenUtils.isAppInstalled(facebookPackage,requireActivity())) {
            ScreenUtils.showToast(requireActivity(), "Facebook is not installed");
            return;
        }
        Log.d("facebook","save.... ");
        // With no image path, the null is only logged and nothing is shared.
        if(imagePath==null){
            Log.d("facebook","null save image path");
        }

        if(imagePath!=null){
            ScreenUtils.shareToFacebook(requireContext(),imagePath);
        }

    }

    public void shareInstagram() {
        if (!isClickAllowed()) {
            return;
        }

        // Unlike the Facebook share, a missing connection stops this share.
        if (!ScreenUtils.isNetworkAvailable(requireContext())) {
            ScreenUtils.showToast(requireActivity(), "No Internet Connection!");
            return;
        }

        if (!ScreenUtils.isAppInstalled(instagramPackage,requireActivity())) {
            ScreenUtils.showToast(requireActivity(), "Instagram is not installed");
            return;
        }
        // A null path silently skips the share.
        if(imagePath!=null)
            ScreenUtils.shareToInstagram(imagePath,requireActivity());
    }

    public void shareTwitter() {
        if (!isClickAllowed()) {
            return;
        }
        // Same order of checks as shareInstagram: throttle, then network, then app installed, then
        // a non-null path.
        if (!ScreenUtils.isNetworkAvailable(requireContext())) {
            ScreenUtils.showToast(requireActivity(), "No Internet Connection!");
            return;
        }
        if (!ScreenUtils.isAppInstalled(twitterPackage,requireActivity())) {
            ScreenUtils.showToast(requireActivity(), "Twitter is not installed");
            return;
        }
        if(imagePath!=null)
            ScreenUtils.shareToTwitter(requireContext(),imagePath);

    }

    /**
     * Same throttle, network and install checks as the other app shares, using the messenger
     * package.
     */
    public void shareMessenger() {
        if (!isClickAllowed()) {
            return;
        }

        if (!ScreenUtils.isNetworkAvailable(requireContext())) {
            ScreenUtils.showToast(requireActivity(), "No Internet Connection!");
            return;
        }

        if (!ScreenUtils.isAppInstalled(messengerPackage,requireActivity())) {
            ScreenUtils.showToast(requireActivity(), "MESSENGER is not installed");
            return;
        }

        if(imagePath!=null)
            ScreenUtils.shareToMessenger(requireContext(),imagePath);
    }

    /**
     * The generic share checks neither network nor installed apps, and passes outputType on to
     * ScreenUtils.shareGeneric along with the path.
     */
    public void shareMore() {
        if(!isClickAllowed()){
            return;
        }

        if(imagePath!=null)
            ScreenUtils.shareGeneric(requireContext(),imagePath,outputType);
    }



    public void openDeveloperPage() {
        if(!isClickAllowed()){
            return;
        }
        // A missing connection only shows a toast; the ACTION_VIEW intent is still started.
        if (!ScreenUtils.isNetworkAvailable(requireContext())) {
            ScreenUtils.showToast(requireActivity(), "No Internet Connection!");
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE+DEVELOPER")));
    }

    /**
     * Masks the screen-size bits of the configuration. LARGE or XLARGE gives true; SMALL, NORMAL
     * or UNDEFINED gives false.
     */
    public boolean checkTabletLayout(Context context){
        int screenLayoutSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean sw600Large = screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean sw800Large = screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return sw800Large || sw600Large;
    }
}
