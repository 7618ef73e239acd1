/*
 * Binds the fragment_support_main layout to typed fields for two ImageViews, a RecyclerView and
 * two RelativeLayouts under a LinearLayout root. inflate builds the view tree and passes its root
 * to bind. bind resolves the five ids one after another, in the order the fields are declared, and
 * constructs the binding only after the last one is found. If any lookup comes back null, bind
 * throws NullPointerException with that id's resource name, so callers never receive a partly
 * filled binding.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentSupportMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set once, from the root that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatDetailIcon;

  @NonNull
  public final ImageView communityDetailIcon;

  @NonNull
  public final RecyclerView countriesRecyclerView;

  @NonNull
  public final RelativeLayout headerChatLayout;

  @NonNull
  public final RelativeLayout headerCommunityLayout;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentSupportMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatDetailIcon, @NonNull ImageView communityDetailIcon,
      @NonNull RecyclerView countriesRecyclerView, @NonNull RelativeLayout headerChatLayout,
      @NonNull RelativeLayout headerCommunityLayout) {
    this.rootView = rootView;
    this.chatDetailIcon = chatDetailIcon;
    this.communityDetailIcon = communityDetailIcon;
    this.countriesRecyclerView = countriesRecyclerView;
    this.headerChatLayout = headerChatLayout;
    this.headerCommunityLayout = headerCommunityLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_support_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.chatDetailIcon;
      ImageView chatDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailIcon == null) {
        break missingId;
      }

      id = R.id.communityDetailIcon;
      ImageView communityDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityDetailIcon == null) {
        break missingId;
      }

      id = R.id.countriesRecyclerView;
      RecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerChatLayout;
      RelativeLayout headerChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerChatLayout == null) {
        break missingId;
      }

      id = R.id.headerCommunityLayout;
      RelativeLayout headerCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerCommunityLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast to LinearLayout throws
      // ClassCastException if the layout's root is another class.
      return new FragmentSupportMainBinding((LinearLayout) rootView, chatDetailIcon,
          communityDetailIcon, countriesRecyclerView, headerChatLayout, headerCommunityLayout);
    }
    // Example: if headerChatLayout is missing, the first three lookups succeed, id is
    // R.id.headerChatLayout, and headerCommunityLayout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
