/*
 * Binds the footer_navigation_drawer_main layout: a LinearLayout root with an AppCompatImageView
 * and a text view. The inflate overloads build the tree, and bind finds both children and builds
 * an immutable holder. bind can also wrap a root inflated elsewhere, as long as it has both ids.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class FooterNavigationDrawerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final TextView versionTextView;

  private FooterNavigationDrawerMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterNavigationDrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterNavigationDrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is the only step that attaches the root, so a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.footer_navigation_drawer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterNavigationDrawerMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // logoImageView is checked before versionTextView, so when both are absent only logoImageView
    // is named.
    missingId: {
      id = R.id.logoImageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FooterNavigationDrawerMainBinding((LinearLayout) rootView, logoImageView,
          versionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
