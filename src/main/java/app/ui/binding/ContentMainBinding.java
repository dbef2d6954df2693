/*
 * Binds content_main, whose LinearLayout root contains a create button, a frame layout, two image
 * views, a recycler view, a text view and a view pager. inflate builds the tree and passes it to
 * bind, which looks up the seven ids in a fixed order. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id. Callers then use the
 * public fields directly instead of repeating lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.braderia.logomaker.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton, so the view under create_new must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton createNewButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView mainPremium;

  /**
   * RecyclerView and ViewPager come from AndroidX, so the layout must declare those classes for
   * the casts in bind to hold.
   */
  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final ImageView mainSettings;

  @NonNull
  public final TextView mainTemplates;

  @NonNull
  public final ViewPager viewPager;

  private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton createNewButton,
      @NonNull FrameLayout frameLayout, @NonNull ImageView mainPremium,
      @NonNull RecyclerView mainRecyclerView, @NonNull ImageView mainSettings,
      @NonNull TextView mainTemplates, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.createNewButton = createNewButton;
    this.frameLayout = frameLayout;
    this.mainPremium = mainPremium;
    this.mainRecyclerView = mainRecyclerView;
    this.mainSettings = mainSettings;
    this.mainTemplates = mainTemplates;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the LinearLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in id.
    int id;
    // Order affects only which error is reported: with frame_layout and main_settings both absent,
    // id still holds frame_layout when the block is left, so that id is the one named.
    missingId: {
      id = R.id.create_new;
      ImageButton createNewButton = (ImageButton) rootView.findViewById(id);
      if (createNewButton == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.main_premium;
      ImageView mainPremium = (ImageView) rootView.findViewById(id);
      if (mainPremium == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_settings;
      ImageView mainSettings = (ImageView) rootView.findViewById(id);
      if (mainSettings == null) {
        break missingId;
      }

      id = R.id.main_templates;
      TextView mainTemplates = (TextView) rootView.findViewById(id);
      if (mainTemplates == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All seven locals are known non-null here, and the root cast needs content_main's top view
      // to be a LinearLayout.
      return new ContentMainBinding((LinearLayout) rootView, createNewButton, frameLayout,
          mainPremium, mainRecyclerView, mainSettings, mainTemplates, viewPager);
    }
    // The message joins the fixed prefix with the full resource name, for example the prefix
    // followed by package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
