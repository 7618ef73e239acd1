/*
 * Gives typed access to the views of activity_onboarding_screen. The two inflate methods build the
 * view tree and hand it to bind; bind can also take a root that was inflated elsewhere. bind
 * resolves each required id in field order, and if every lookup succeeds it builds the binding
 * through the private constructor, which only stores the references. The first id that cannot be
 * found ends the search and becomes a NullPointerException naming that id. The result holds the
 * RelativeLayout root, reachable through getRoot, and one final, non-null field for each looked-up
 * view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.norbenia.buses.R;
import com.google.android.material.tabs.TabLayout;

/**
 * All state is the set of view references fixed at construction. The class holds no listeners or
 * data, so a binding can be dropped freely while its views live on in their hierarchy.
 */
public final class ActivityOnboardingScreenBinding implements ViewBinding {
  /**
   * Stored separately from the public fields and returned only through getRoot; it is the view
   * passed to bind, after the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, like the other fields whose names end in Button apart from
   * validationCommunity, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView backButtonOption;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView cameraPermissionsButton;

  @NonNull
  public final TextView cameraPermissionsDescription;

  @NonNull
  public final ImageView cameraPermissionsIcon;

  @NonNull
  public final TextView cameraPermissionsLabel;

  /**
   * Typed RelativeLayout whatever its name says. The field type is what bind assigns into, so code
   * using it gets RelativeLayout methods, and the XML element must match.
   */
  @NonNull
  public final RelativeLayout cameraPermissionsLinearLayout;

  @NonNull
  public final LinearLayout communityOptionLinearLayout;

  @NonNull
  public final ImageView contactOptionImage;

  @NonNull
  public final LinearLayout contactOptionLinearLayout;

  /**
   * TabLayout comes from the Material components library. The view carrying R.id.indicatorLayout
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout indicatorLayout;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationPermissionsButton;

  @NonNull
  public final TextView locationPermissionsDescription;

  @NonNull
  public final ImageView locationPermissionsIcon;

  @NonNull
  public final TextView locationPermissionsLabel;

  @NonNull
  public final RelativeLayout locationPermissionsLinearLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final RelativeLayout onBoarding;

  @NonNull
  public final RelativeLayout onBoardingOptions;

  @NonNull
  public final LinearLayout onBoardingPermissions;

  /**
   * A ViewPager from androidx.viewpager, so any adapter set on it through setAdapter must extend
   * PagerAdapter; the field name matches the id R.id.onBoardingViewPaper exactly.
   */
  @NonNull
  public final ViewPager onBoardingViewPaper;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView titleOnBoardingOptions;

  @NonNull
  public final TextView titlePermissions;

  @NonNull
  public final TextView useAppOptionLabel;

  @NonNull
  public final ImageView useOptionImage;

  /**
   * The only field typed Button, so Button-specific styling and behaviour apply here and not to
   * the TextView fields.
   */
  @NonNull
  public final Button validationCommunity;

  /**
   * Parameters arrive in the same order bind resolves them, which is alphabetical by id. A view
   * added to the layout needs a field, a parameter, an assignment and a lookup in matching
   * positions.
   */
  private ActivityOnboardingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backButton, @NonNull TextView backButtonOption,
      @NonNull ImageView cameraIcon, @NonNull TextView cameraPermissionsButton,
      @NonNull TextView cameraPermissionsDescription, @NonNull ImageView cameraPermissionsIcon,
      @NonNull TextView cameraPermissionsLabel,
      @NonNull RelativeLayout cameraPermissionsLinearLayout,
      @NonNull LinearLayout communityOptionLinearLayout, @NonNull ImageView contactOptionImage,
      @NonNull LinearLayout contactOptionLinearLayout, @NonNull TabLayout indicatorLayout,
      @NonNull ImageView locationIcon, @NonNull TextView locationPermissionsButton,
      @NonNull TextView locationPermissionsDescription, @NonNull ImageView locationPermissionsIcon,
      @NonNull TextView locationPermissionsLabel,
      @NonNull RelativeLayout locationPermissionsLinearLayout, @NonNull TextView nextButton,
      @NonNull RelativeLayout onBoarding, @NonNull RelativeLayout onBoardingOptions,
      @NonNull LinearLayout onBoardingPermissions, @NonNull ViewPager onBoardingViewPaper,
      @NonNull TextView skipButton, @NonNull TextView titleOnBoardingOptions,
      @NonNull TextView titlePermissions, @NonNull TextView useAppOptionLabel,
      @NonNull ImageView useOptionImage, @NonNull Button validationCommunity) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonOption = backButtonOption;
    this.cameraIcon = cameraIcon;
    this.cameraPermissionsButton = cameraPermissionsButton;
    this.cameraPermissionsDescription = cameraPermissionsDescription;
    this.cameraPermissionsIcon = cameraPermissionsIcon;
    this.cameraPermissionsLabel = cameraPermissionsLabel;
    this.cameraPermissionsLinearLayout = cameraPermissionsLinearLayout;
    this.communityOptionLinearLayout = communityOptionLinearLayout;
    this.contactOptionImage = contactOptionImage;
    this.contactOptionLinearLayout = contactOptionLinearLayout;
    this.indicatorLayout = indicatorLayout;
    this.locationIcon = locationIcon;
    this.locationPermissionsButton = locationPermissionsButton;
    this.locationPermissionsDescription = locationPermissionsDescription;
    this.locationPermissionsIcon = locationPermissionsIcon;
    this.locationPermissionsLabel = locationPermissionsLabel;
    this.locationPermissionsLinearLayout = locationPermissionsLinearLayout;
    this.nextButton = nextButton;
    this.onBoarding = onBoarding;
    this.onBoardingOptions = onBoardingOptions;
    this.onBoardingPermissions = onBoardingPermissions;
    this.onBoardingViewPaper = onBoardingViewPaper;
    this.skipButton = skipButton;
    this.titleOnBoardingOptions = titleOnBoardingOptions;
    this.titlePermissions = titlePermissions;
    this.useAppOptionLabel = useAppOptionLabel;
    this.useOptionImage = useOptionImage;
    this.validationCommunity = validationCommunity;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout type, so activity code can
   * pass the result straight to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, the usual choice for an activity that will call
   * setContentView with getRoot.
   */
  @NonNull
  public static ActivityOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to generate layout parameters; attachToRoot stays false
    // because an attaching inflate would return the parent, not this layout's root.
    View root = inflater.inflate(R.layout.activity_onboarding_screen, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called on the same root that was just inflated, so the lookups cannot find views
    // belonging to the parent.
    return bind(root);
  }

  /**
   * Also usable for a root that was inflated elsewhere, as long as it contains every id below; the
   * method never returns null.
   */
  @NonNull
  public static ActivityOnboardingScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gathers every lookup so that a single break can leave it. The code after
    // the block runs only when some view was not found.
    missingId: {
      // id is overwritten before each lookup, so on a break it names the view that was missing
      // rather than the last one found.
      id = R.id.backButton;
      // findChildViewById looks below rootView, not at rootView itself; when rootView is not a
      // ViewGroup, every lookup yields null.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonOption;
      TextView backButtonOption = ViewBindings.findChildViewById(rootView, id);
      if (backButtonOption == null) {
        break missingId;
      }

      id = R.id.cameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cameraPermissionsButton;
      TextView cameraPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionsButton == null) {
        break missingId;
      }

      id = R.id.cameraPermissionsDescription;
      TextView cameraPermissionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionsDescription == null) {
        break missingId;
      }

      id = R.id.cameraPermissionsIcon;
      ImageView cameraPermissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionsIcon == null) {
        break missingId;
      }

      id = R.id.cameraPermissionsLabel;
      TextView cameraPermissionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionsLabel == null) {
        break missingId;
      }

      id = R.id.cameraPermissionsLinearLayout;
      RelativeLayout cameraPermissionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.communityOptionLinearLayout;
      LinearLayout communityOptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityOptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.contactOptionImage;
      ImageView contactOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (contactOptionImage == null) {
        break missingId;
      }

      id = R.id.contactOptionLinearLayout;
      LinearLayout contactOptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactOptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      // The generic return type of findChildViewById is inferred from this local, so the type
      // check against TabLayout happens at this assignment.
      TabLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationPermissionsButton;
      TextView locationPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionsButton == null) {
        break missingId;
      }

      id = R.id.locationPermissionsDescription;
      TextView locationPermissionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionsDescription == null) {
        break missingId;
      }

      id = R.id.locationPermissionsIcon;
      ImageView locationPermissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionsIcon == null) {
        break missingId;
      }

      id = R.id.locationPermissionsLabel;
      TextView locationPermissionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionsLabel == null) {
        break missingId;
      }

      id = R.id.locationPermissionsLinearLayout;
      RelativeLayout locationPermissionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onBoarding;
      RelativeLayout onBoarding = ViewBindings.findChildViewById(rootView, id);
      if (onBoarding == null) {
        break missingId;
      }

      id = R.id.onBoardingOptions;
      RelativeLayout onBoardingOptions = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingOptions == null) {
        break missingId;
      }

      id = R.id.onBoardingPermissions;
      LinearLayout onBoardingPermissions = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPermissions == null) {
        break missingId;
      }

      id = R.id.onBoardingViewPaper;
      ViewPager onBoardingViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingViewPaper == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleOnBoardingOptions;
      TextView titleOnBoardingOptions = ViewBindings.findChildViewById(rootView, id);
      if (titleOnBoardingOptions == null) {
        break missingId;
      }

      id = R.id.titlePermissions;
      TextView titlePermissions = ViewBindings.findChildViewById(rootView, id);
      if (titlePermissions == null) {
        break missingId;
      }

      id = R.id.useAppOptionLabel;
      TextView useAppOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (useAppOptionLabel == null) {
        break missingId;
      }

      id = R.id.useOptionImage;
      ImageView useOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (useOptionImage == null) {
        break missingId;
      }

      // Last lookup in the order; when only validationCommunity is missing, every earlier view has
      // been found and discarded before the exception is thrown.
      id = R.id.validationCommunity;
      Button validationCommunity = ViewBindings.findChildViewById(rootView, id);
      if (validationCommunity == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast of rootView to RelativeLayout
      // is the final check, and it throws ClassCastException if the layout root is some other
      // class.
      return new ActivityOnboardingScreenBinding((RelativeLayout) rootView, backButton,
          backButtonOption, cameraIcon, cameraPermissionsButton, cameraPermissionsDescription,
          cameraPermissionsIcon, cameraPermissionsLabel, cameraPermissionsLinearLayout,
          communityOptionLinearLayout, contactOptionImage, contactOptionLinearLayout, indicatorLayout,
          locationIcon, locationPermissionsButton, locationPermissionsDescription,
          locationPermissionsIcon, locationPermissionsLabel, locationPermissionsLinearLayout,
          nextButton, onBoarding, onBoardingOptions, onBoardingPermissions, onBoardingViewPaper,
          skipButton, titleOnBoardingOptions, titlePermissions, useAppOptionLabel, useOptionImage,
          validationCommunity);
    }
    // getResourceName maps the integer id to its package:type/entry name, so the message points at
    // the id in the layout XML rather than at a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partly filled binding, so no caller
    // can hold an instance with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
