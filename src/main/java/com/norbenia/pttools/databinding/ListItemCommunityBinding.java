/*
 * Binds the list_item_community layout: a RelativeLayout root with a CircleImageView and a text
 * view. inflate builds one item's tree and passes it to bind. bind finds both children or throws,
 * so one binding wraps one inflated item.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView communityAvatar;

  @NonNull
  public final TextView communityName;

  private ListItemCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView communityAvatar, @NonNull TextView communityName) {
    this.rootView = rootView;
    this.communityAvatar = communityAvatar;
    this.communityName = communityName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false means the return value is the item root, not the parent. Attaching
    // happens afterwards and only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCommunityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // If communityAvatar is missing, the break comes before the communityName check, so only the
    // avatar's id is reported.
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListItemCommunityBinding((RelativeLayout) rootView, communityAvatar, communityName);
    }
    // id still holds the lookup that failed. Its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
