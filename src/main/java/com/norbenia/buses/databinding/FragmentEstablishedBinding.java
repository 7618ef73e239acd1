/*
 * Gives typed, already-resolved references to the views of the fragment_established layout, so
 * fragment code can reach them without repeated lookups. Both inflate methods end in bind, and
 * bind can also be called directly on a view inflated elsewhere. bind resolves each required child
 * by ID in a fixed order and wraps the two included sub-layouts in their own binding objects. Only
 * then does it build an instance; the first ID not found aborts with an exception naming it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEstablishedBinding implements ViewBinding {
  /**
   * Top view of the layout, handed back by getRoot. bind casts its argument to LinearLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView communityAvatar;

  @NonNull
  public final RelativeLayout communityAvatarLayout;

  @NonNull
  public final RelativeLayout communityLayout;

  @NonNull
  public final TextView communityName;

  @NonNull
  public final AppCompatImageView iconState;

  @NonNull
  public final ModeAvailableMessageLayoutBinding modeAvailableMessageLayout;

  @NonNull
  public final ModeAvailableStatusLayoutBinding modeAvailableStatusLayout;

  @NonNull
  public final TextView notRoutesFoundText;

  @NonNull
  public final RecyclerView routesRecyclerView;

  @NonNull
  public final TextInputEditText searchRoute;

  @NonNull
  public final TextInputLayout searchRouteLayout;

  private FragmentEstablishedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView communityAvatar, @NonNull RelativeLayout communityAvatarLayout,
      @NonNull RelativeLayout communityLayout, @NonNull TextView communityName,
      @NonNull AppCompatImageView iconState,
      @NonNull ModeAvailableMessageLayoutBinding modeAvailableMessageLayout,
      @NonNull ModeAvailableStatusLayoutBinding modeAvailableStatusLayout,
      @NonNull TextView notRoutesFoundText, @NonNull RecyclerView routesRecyclerView,
      @NonNull TextInputEditText searchRoute, @NonNull TextInputLayout searchRouteLayout) {
    this.rootView = rootView;
    this.communityAvatar = communityAvatar;
    this.communityAvatarLayout = communityAvatarLayout;
    this.communityLayout = communityLayout;
    this.communityName = communityName;
    this.iconState = iconState;
    this.modeAvailableMessageLayout = modeAvailableMessageLayout;
    this.modeAvailableStatusLayout = modeAvailableStatusLayout;
    this.notRoutesFoundText = notRoutesFoundText;
    this.routesRecyclerView = routesRecyclerView;
    this.searchRoute = searchRoute;
    this.searchRouteLayout = searchRouteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root is detached and the inflater had
   * no container to build its layout params from.
   */
  @NonNull
  public static FragmentEstablishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEstablishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would then return the parent instead of the
    // inflated root. Here parent only supplies layout params, and the view is added by hand below.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_established, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEstablishedBinding bind(@NonNull View rootView) {
    // Still holds the last ID tried when a lookup breaks out, which is how the code after the
    // block knows which view was absent.
    int id;
    // Any break skips the return and falls through to the throw. Lookups run in the order written,
    // so only the first absent view is reported. With communityAvatar found and both
    // communityLayout and searchRoute absent, the break happens with id set to
    // R.id.communityLayout.
    missingId: {
      id = R.id.communityAvatar;
      AppCompatImageView communityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatar == null) {
        break missingId;
      }

      id = R.id.communityAvatarLayout;
      RelativeLayout communityAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatarLayout == null) {
        break missingId;
      }

      id = R.id.communityLayout;
      RelativeLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
        break missingId;
      }

      id = R.id.communityName;
      TextView communityName = ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      id = R.id.iconState;
      AppCompatImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.modeAvailableMessageLayout;
      // Included sub-layouts are found as plain View, then handed to their binding class's bind;
      // the nested binding is stored in the field, not the View.
      View modeAvailableMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableMessageLayout == null) {
        break missingId;
      }
      ModeAvailableMessageLayoutBinding binding_modeAvailableMessageLayout = ModeAvailableMessageLayoutBinding.bind(modeAvailableMessageLayout);

      id = R.id.modeAvailableStatusLayout;
      View modeAvailableStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableStatusLayout == null) {
        break missingId;
      }
      ModeAvailableStatusLayoutBinding binding_modeAvailableStatusLayout = ModeAvailableStatusLayoutBinding.bind(modeAvailableStatusLayout);

      id = R.id.notRoutesFoundText;
      TextView notRoutesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (notRoutesFoundText == null) {
        break missingId;
      }

      id = R.id.routesRecyclerView;
      RecyclerView routesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchRoute;
      TextInputEditText searchRoute = ViewBindings.findChildViewById(rootView, id);
      if (searchRoute == null) {
        break missingId;
      }

      id = R.id.searchRouteLayout;
      TextInputLayout searchRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRouteLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new FragmentEstablishedBinding((LinearLayout) rootView, communityAvatar,
          communityAvatarLayout, communityLayout, communityName, iconState,
          binding_modeAvailableMessageLayout, binding_modeAvailableStatusLayout,
          notRoutesFoundText, routesRecyclerView, searchRoute, searchRouteLayout);
    }
    // getResourceName turns the integer ID into its package-qualified name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
