package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import b.b.j0;
import b.b.k0;
import b.k0.c_2;

import com.braderia.logomaker.R;

/**
 * Binding for activity_main. The root doubles as drawerLayout, so only content_frame is looked up
 * by id.
 */
public final class ActivityMainBinding implements c_2 {
  @j0
  private final DrawerLayout root;

  @j0
  public final FrameLayout contentFrame;

  @j0
  public final DrawerLayout drawerLayout;

  private ActivityMainBinding(@j0 DrawerLayout root, @j0 FrameLayout contentFrame,
      @j0 DrawerLayout drawerLayout) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @j0
  public DrawerLayout b0() {
    return root;
  }

  @j0
  public static ActivityMainBinding inflate(@j0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0
  public static ActivityMainBinding inflate(@j0 LayoutInflater inflater, @k0 ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent. Attach false keeps root as the inflated
    // DrawerLayout rather than parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static ActivityMainBinding bind(@j0 View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // This is the same object as root. A root that is not a DrawerLayout throws
      // ClassCastException here, not the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityMainBinding((DrawerLayout) rootView, contentFrame, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
