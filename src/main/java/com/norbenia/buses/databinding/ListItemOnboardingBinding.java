/*
 * Holds typed references to one inflated list_item_onboarding tree: a RelativeLayout root with a
 * title text, a description text and an image. Either inflate method builds the tree and hands its
 * root to bind. bind resolves the three children by id and throws, naming the first one absent.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionOnBoarding;

  @NonNull
  public final ImageView imageOnBoarding;

  @NonNull
  public final TextView titleOnBoarding;

  private ListItemOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionOnBoarding, @NonNull ImageView imageOnBoarding,
      @NonNull TextView titleOnBoarding) {
    this.rootView = rootView;
    this.descriptionOnBoarding = descriptionOnBoarding;
    this.imageOnBoarding = imageOnBoarding;
    this.titleOnBoarding = titleOnBoarding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves the tree detached so that the new root, not parent, reaches bind.
    // Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and read after a break. If descriptionOnBoarding and
    // titleOnBoarding were both absent, the message would name only descriptionOnBoarding.
    missingId: {
      id = R.id.descriptionOnBoarding;
      TextView descriptionOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOnBoarding == null) {
        break missingId;
      }

      id = R.id.imageOnBoarding;
      ImageView imageOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (imageOnBoarding == null) {
        break missingId;
      }

      id = R.id.titleOnBoarding;
      TextView titleOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (titleOnBoarding == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when the root is not a RelativeLayout, even though
      // every child was found.
      return new ListItemOnboardingBinding((RelativeLayout) rootView, descriptionOnBoarding,
          imageOnBoarding, titleOnBoarding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
