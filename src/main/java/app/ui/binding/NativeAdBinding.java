/*
 * Binds a native ad layout: an image, a sub-container, a media view, a buy button, title and
 * subtitle texts and the native ad view, all found by ID under a RelativeLayout root. inflate
 * inflates the layout and calls bind. bind checks the seven children in order and throws a
 * NullPointerException naming the first ID it cannot find. MediaView and UnifiedNativeAdView come
 * from the Google Mobile Ads SDK, and the image type from a rounded-image library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import butterknife.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView roundedImageView;

  @NonNull
  public final LinearLayout layoutAdSubContainer;

  @NonNull
  public final MediaView mediaShopAd;

  @NonNull
  public final Button txtBuyAd;

  @NonNull
  public final TextView txtSubTitleAd;

  @NonNull
  public final TextView txtTitleAd;

  /**
   * Fields are public final and set once, so callers read them directly; nothing in this class
   * attaches an ad to them.
   */
  @NonNull
  public final UnifiedNativeAdView unifiedNativeAdView;

  private NativeAdBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView roundedImageView,
      @NonNull LinearLayout layoutAdSubContainer, @NonNull MediaView mediaShopAd, @NonNull Button txtBuyAd,
      @NonNull TextView txtSubTitleAd, @NonNull TextView txtTitleAd,
      @NonNull UnifiedNativeAdView unifiedNativeAdView) {
    this.rootView = rootView;
    this.roundedImageView = roundedImageView;
    this.layoutAdSubContainer = layoutAdSubContainer;
    this.mediaShopAd = mediaShopAd;
    this.txtBuyAd = txtBuyAd;
    this.txtSubTitleAd = txtSubTitleAd;
    this.txtTitleAd = txtTitleAd;
    this.unifiedNativeAdView = unifiedNativeAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which ID is reported: with the image and sub-container present but the
   * media view missing, the third check sets id to the media view's ID and breaks, so the button,
   * texts and ad view are never searched.
   */
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // Leaving this block by a break is the only way to reach the throw below, and each break sets
    // id first.
    missingId: {
      RoundedImageView roundedImageView = rootView.findViewById(R.id.j);
      if (roundedImageView == null) {
        id = R.id.j;
        break missingId;
      }

      LinearLayout layoutAdSubContainer =
          rootView.findViewById(com.braderia.logomaker.R.id.layout_ad_sub_container);
      if (layoutAdSubContainer == null) {
        id = com.braderia.logomaker.R.id.layout_ad_sub_container;
        break missingId;
      }

      MediaView mediaShopAd = rootView.findViewById(com.braderia.logomaker.R.id.media_shop_ad);
      if (mediaShopAd == null) {
        id = com.braderia.logomaker.R.id.media_shop_ad;
        break missingId;
      }

      Button txtBuyAd = rootView.findViewById(com.braderia.logomaker.R.id.txt_buy_ad);
      if (txtBuyAd == null) {
        id = com.braderia.logomaker.R.id.txt_buy_ad;
        break missingId;
      }

      TextView txtSubTitleAd = rootView.findViewById(com.braderia.logomaker.R.id.txt_sub_title_ad);
      if (txtSubTitleAd == null) {
        id = com.braderia.logomaker.R.id.txt_sub_title_ad;
        break missingId;
      }

      TextView txtTitleAd = rootView.findViewById(com.braderia.logomaker.R.id.txt_title_ad);
      if (txtTitleAd == null) {
        id = com.braderia.logomaker.R.id.txt_title_ad;
        break missingId;
      }

      UnifiedNativeAdView unifiedNativeAdView =
          rootView.findViewById(com.braderia.logomaker.R.id.unifiedNativeAdView);
      if (unifiedNativeAdView == null) {
        id = com.braderia.logomaker.R.id.unifiedNativeAdView;
        break missingId;
      }

      // The cast to RelativeLayout runs after all seven lookups, so a root of another type fails
      // with ClassCastException only once every child is present.
      return new NativeAdBinding((RelativeLayout) rootView, roundedImageView, layoutAdSubContainer,
          mediaShopAd, txtBuyAd, txtSubTitleAd, txtTitleAd, unifiedNativeAdView);
    }
    // getResourceName gives the package:type/entry form for the message and itself throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is named through the fully qualified class, not through the imported R.
    View root = inflater.inflate(com.braderia.logomaker.R.layout.ad_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
