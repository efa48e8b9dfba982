/*
 * Binds the pager layout, whose root is a DrawerLayout, to typed fields for its back, menu and
 * next buttons, its progress text, its ViewPager2, its navigation drawer and an events blocker
 * view. inflate loads the layout and passes the root to bind. bind looks up six children by ID in
 * order and throws on the first absent one. The drawerLayout field is the root itself, obtained by
 * a cast, so it and getRoot return the same object.
 */
package co.za.ixvadex.re5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;

import co.za.ixvadex.re5.R;

/**
 * Holds the views of the question pager layout, whose root DrawerLayout holds the pager and
 * the navigation drawer.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View eventsBlocker;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final NavigationView navigationDrawer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMainBinding(@NonNull DrawerLayout rootView, @NonNull Button backButton,
      @NonNull DrawerLayout drawerLayout, @NonNull View eventsBlocker, @NonNull Button menuButton,
      @NonNull NavigationView navigationDrawer, @NonNull Button nextButton,
      @NonNull TextView progress, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.drawerLayout = drawerLayout;
    this.eventsBlocker = eventsBlocker;
    this.menuButton = menuButton;
    this.navigationDrawer = navigationDrawer;
    this.nextButton = nextButton;
    this.progress = progress;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params. Attaching requires
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Six lookups share this block, and id is set before each one. A break therefore leaves id
    // naming the first absent child: for example R.id.navigationDrawer when the back button,
    // blocker and menu button exist but the drawer does not.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The drawer is the root itself, so it gets no ID lookup and no missing-view check. A root
      // that is not a DrawerLayout fails here with ClassCastException, before any later lookup
      // runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eventsBlocker;
      // The field is typed as a plain View, so any view type with this ID satisfies the lookup.
      View eventsBlocker = ViewBindings.findChildViewById(rootView, id);
      if (eventsBlocker == null) {
        break missingId;
      }

      id = R.id.menuButton;
      Button menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.navigationDrawer;
      NavigationView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. The root is passed twice, once as
      // rootView and once as drawerLayout.
      return new FragmentMainBinding((DrawerLayout) rootView, backButton, drawerLayout,
          eventsBlocker, menuButton, navigationDrawer, nextButton, progress, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
