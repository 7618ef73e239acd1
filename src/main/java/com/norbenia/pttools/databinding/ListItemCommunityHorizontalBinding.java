/*
 * Binds the list_item_community_horizontal layout: a LinearLayout root with a CircleImageView and
 * a text view. inflate builds one item's tree and hands it to bind. bind looks up the two children
 * by id, and the third field points at the root itself.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemCommunityHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView communityAvatar;

  @NonNull
  public final TextView communityName;

  /**
   * Refers to the same object as rootView, typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ListItemCommunityHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView communityAvatar, @NonNull TextView communityName,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.communityAvatar = communityAvatar;
    this.communityName = communityName;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommunityHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommunityHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than the parent, because attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.list_item_community_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommunityHorizontalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The avatar is checked first, so when both views are missing only the avatar's resource name
    // appears in the error.
    missingId: {
      id = R.id.communityAvatar;
      CircleImageView communityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatar == null) {
        break missingId;
      }

      id = R.id.communityName;
      TextView communityName = ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup and cannot cause the missing-view
      // exception.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // The root must be a LinearLayout for both this cast and the one above.
      return new ListItemCommunityHorizontalBinding((LinearLayout) rootView, communityAvatar,
          communityName, itemLayout);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
