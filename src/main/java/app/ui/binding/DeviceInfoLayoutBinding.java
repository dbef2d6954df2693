/*
 * Binds the ten child views of the device_info_layout layout to final fields: two marker images, a
 * label and its panel, and six text fields, all under a RelativeLayout root. The inflate overloads
 * create the tree from the layout resource and pass it to bind, and bind can also be called on a
 * tree inflated elsewhere. Lookups run in a fixed order, and the first absent id ends the search
 * with a NullPointerException naming that id, so no partly filled binding is returned. The root is
 * never looked up; it is only cast in the constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderia.logomaker.R;

public final class DeviceInfoLayoutBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field in this class refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePurchaseMarker;

  @NonNull
  public final ImageView imageRatingMarker;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout labelPanel;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textDeviceName;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textOsVersion;

  @NonNull
  public final TextView textPurchase;

  private DeviceInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePurchaseMarker, @NonNull ImageView imageRatingMarker,
      @NonNull TextView label, @NonNull LinearLayout labelPanel, @NonNull TextView textAppVersion,
      @NonNull TextView textCountry, @NonNull TextView textDeviceName,
      @NonNull TextView textLanguage, @NonNull TextView textOsVersion,
      @NonNull TextView textPurchase) {
    this.rootView = rootView;
    this.imagePurchaseMarker = imagePurchaseMarker;
    this.imageRatingMarker = imageRatingMarker;
    this.label = label;
    this.labelPanel = labelPanel;
    this.textAppVersion = textAppVersion;
    this.textCountry = textCountry;
    this.textDeviceName = textDeviceName;
    this.textLanguage = textLanguage;
    this.textOsVersion = textOsVersion;
    this.textPurchase = textPurchase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into layout params until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_info_layout, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order matters only for the error: the first absent id in this sequence is the one
      // reported, even if later ones are also absent.
      id = R.id.image_purchase_marker;
      ImageView imagePurchaseMarker = rootView.findViewById(R.id.image_purchase_marker);
      if (imagePurchaseMarker == null) {
        break missingId;
      }

      id = R.id.image_rating_marker;
      ImageView imageRatingMarker = rootView.findViewById(R.id.image_rating_marker);
      if (imageRatingMarker == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_panel;
      LinearLayout labelPanel = rootView.findViewById(R.id.label_panel);
      if (labelPanel == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = rootView.findViewById(R.id.text_app_version);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_country;
      TextView textCountry = rootView.findViewById(R.id.text_country);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_device_name;
      TextView textDeviceName = rootView.findViewById(R.id.text_device_name);
      if (textDeviceName == null) {
        break missingId;
      }

      id = R.id.text_language;
      TextView textLanguage = rootView.findViewById(R.id.text_language);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.text_os_version;
      TextView textOsVersion = rootView.findViewById(R.id.text_os_version);
      if (textOsVersion == null) {
        break missingId;
      }

      id = R.id.text_purchase;
      TextView textPurchase = rootView.findViewById(R.id.text_purchase);
      if (textPurchase == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      return new DeviceInfoLayoutBinding((RelativeLayout) rootView, imagePurchaseMarker,
          imageRatingMarker, label, labelPanel, textAppVersion, textCountry, textDeviceName,
          textLanguage, textOsVersion, textPurchase);
    }
    // getResourceName turns the int id into a readable name. For example, if only text_language is
    // absent, id is R.id.text_language at this point and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
