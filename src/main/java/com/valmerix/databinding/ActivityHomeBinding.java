/*
 * Binds the home screen's root DrawerLayout to two included sub-layouts and wraps each sub-layout
 * in its own binding object, so callers reach their children through homeScreenLayout and
 * navDrawer. inflate and bind follow the same find-or-throw pattern as the item bindings. Each
 * container that bind finds is handed to the nested binding's bind before the next lookup runs.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmerix.R;

public final class ActivityHomeBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final HomeLayoutBinding homeScreenLayout;

  /**
   * The same object as rootView under a second name, since bind sets both from one cast of its
   * argument.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationMenuBinding navDrawer;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull HomeLayoutBinding homeScreenLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationMenuBinding navDrawer) {
    this.rootView = rootView;
    this.homeScreenLayout = homeScreenLayout;
    this.drawerLayout = drawerLayout;
    this.navDrawer = navDrawer;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.home_screen_layout;
      View homeScreenLayout = rootView.findViewById(id);
      if (homeScreenLayout == null) {
        break missingId;
      }
      // Runs before nav_drawer is checked, so any exception from inside the nested bind surfaces
      // before a missing navigation drawer would.
      HomeLayoutBinding binding_homeScreenLayout = HomeLayoutBinding.bind(homeScreenLayout);

      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_drawer;
      View navDrawer = rootView.findViewById(id);
      if (navDrawer == null) {
        break missingId;
      }
      NavigationMenuBinding binding_navDrawer = NavigationMenuBinding.bind(navDrawer);

      return new ActivityHomeBinding((DrawerLayout) rootView, binding_homeScreenLayout, drawerLayout,
          binding_navDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
