/*
 * Binds the views of the fragment_about_app layout to typed public fields: an onboarding screen
 * with a ViewPager2 pager, a DotsIndicator, back, next, previous and skip buttons, and three
 * nested RelativeLayout containers. The static inflate methods create the view tree and pass it to
 * bind, while bind alone can wrap a tree inflated elsewhere. bind resolves every required child by
 * ID and returns a binding only when all nine are present; otherwise it throws. The root is kept
 * privately and exposed through getRoot.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norbenia.buses.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentAboutAppBinding implements ViewBinding {
  /**
   * Unlike the other RelativeLayout fields, which are found by ID, this is the view passed to
   * bind, cast. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final RelativeLayout navigationFragment;

  @NonNull
  public final RelativeLayout navigationViewPaper;

  @NonNull
  public final Button nextViewPaper;

  @NonNull
  public final RelativeLayout onBoarding;

  @NonNull
  public final ViewPager2 onBoardingViewPaper;

  @NonNull
  public final Button previousViewPaper;

  @NonNull
  public final Button skipButton;

  /**
   * Only bind calls this, after every child lookup has succeeded, so no field is ever null.
   */
  private FragmentAboutAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull DotsIndicator dotsIndicator,
      @NonNull RelativeLayout navigationFragment, @NonNull RelativeLayout navigationViewPaper,
      @NonNull Button nextViewPaper, @NonNull RelativeLayout onBoarding,
      @NonNull ViewPager2 onBoardingViewPaper, @NonNull Button previousViewPaper,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dotsIndicator = dotsIndicator;
    this.navigationFragment = navigationFragment;
    this.navigationViewPaper = navigationViewPaper;
    this.nextViewPaper = nextViewPaper;
    this.onBoarding = onBoarding;
    this.onBoardingViewPaper = onBoardingViewPaper;
    this.previousViewPaper = previousViewPaper;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that attach the root themselves: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly: parent only lends layout parameters, and the root is added
   * by addView afterwards. That step needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. Since id is set just before each
    // search, breaking out leaves it on the first child that was not found, in the order
    // backButton through skipButton.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.navigationFragment;
      RelativeLayout navigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (navigationFragment == null) {
        break missingId;
      }

      id = R.id.navigationViewPaper;
      RelativeLayout navigationViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewPaper == null) {
        break missingId;
      }

      id = R.id.nextViewPaper;
      Button nextViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (nextViewPaper == null) {
        break missingId;
      }

      id = R.id.onBoarding;
      RelativeLayout onBoarding = ViewBindings.findChildViewById(rootView, id);
      if (onBoarding == null) {
        break missingId;
      }

      id = R.id.onBoardingViewPaper;
      ViewPager2 onBoardingViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingViewPaper == null) {
        break missingId;
      }

      id = R.id.previousViewPaper;
      Button previousViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (previousViewPaper == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentAboutAppBinding((RelativeLayout) rootView, backButton, dotsIndicator,
          navigationFragment, navigationViewPaper, nextViewPaper, onBoarding, onBoardingViewPaper,
          previousViewPaper, skipButton);
    }
    // For example, a layout without the dots indicator yields a message ending in
    // com.norbenia.buses:id/dotsIndicator, provided backButton was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
