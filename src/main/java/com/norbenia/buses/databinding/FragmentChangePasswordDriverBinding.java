/*
 * Gives typed access to the views of the fragment_change_password_driver layout. Either inflate
 * overload builds the view tree and passes its root to bind, or bind can be called directly on a
 * tree inflated elsewhere. bind looks up each required child by ID in a fixed order and builds the
 * binding only when all of them are found, so no field is ever null. The binding keeps only final
 * references into the same tree that getRoot returns.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangePasswordDriverBinding implements ViewBinding {
  /**
   * The layout's top view, cast to RelativeLayout in bind; every other field was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view whose ID has the same name, fixed for the life of this
   * binding.
   */
  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final TextInputEditText confirmationPassword;

  @NonNull
  public final TextInputLayout confirmationPasswordLayout;

  @NonNull
  public final TextView descriptionCharPass;

  @NonNull
  public final TextView descriptionConfirmationPass;

  @NonNull
  public final TextView descriptionFullNamePass;

  @NonNull
  public final TextView descriptionLengthPass;

  @NonNull
  public final TextView driverBusiness;

  @NonNull
  public final LinearLayout driverContainer;

  @NonNull
  public final TextView driverNumber;

  @NonNull
  public final TextView driverPhone;

  @NonNull
  public final AppCompatImageView iconCharPass;

  @NonNull
  public final AppCompatImageView iconConfirmationPass;

  @NonNull
  public final AppCompatImageView iconFullNamePass;

  @NonNull
  public final AppCompatImageView iconLengthPass;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView welcomeDriver;

  private FragmentChangePasswordDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changePasswordButton, @NonNull TextInputEditText confirmationPassword,
      @NonNull TextInputLayout confirmationPasswordLayout, @NonNull TextView descriptionCharPass,
      @NonNull TextView descriptionConfirmationPass, @NonNull TextView descriptionFullNamePass,
      @NonNull TextView descriptionLengthPass, @NonNull TextView driverBusiness,
      @NonNull LinearLayout driverContainer, @NonNull TextView driverNumber,
      @NonNull TextView driverPhone, @NonNull AppCompatImageView iconCharPass,
      @NonNull AppCompatImageView iconConfirmationPass, @NonNull AppCompatImageView iconFullNamePass,
      @NonNull AppCompatImageView iconLengthPass, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView welcomeDriver) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmationPassword = confirmationPassword;
    this.confirmationPasswordLayout = confirmationPasswordLayout;
    this.descriptionCharPass = descriptionCharPass;
    this.descriptionConfirmationPass = descriptionConfirmationPass;
    this.descriptionFullNamePass = descriptionFullNamePass;
    this.descriptionLengthPass = descriptionLengthPass;
    this.driverBusiness = driverBusiness;
    this.driverContainer = driverContainer;
    this.driverNumber = driverNumber;
    this.driverPhone = driverPhone;
    this.iconCharPass = iconCharPass;
    this.iconConfirmationPass = iconConfirmationPass;
    this.iconFullNamePass = iconFullNamePass;
    this.iconLengthPass = iconLengthPass;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.welcomeDriver = welcomeDriver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent to derive layout parameters from,
   * and the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentChangePasswordDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static FragmentChangePasswordDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left false, so the inflater can size the root's layout
    // parameters for parent; adding happens below, only on request.
    View root = inflater.inflate(R.layout.fragment_change_password_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordDriverBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after an early break, it names exactly the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a run of
    // successful lookups reaches the return inside it.
    missingId: {
      id = R.id.changePasswordButton;
      // The lookup result is cast to the variable's type, so if this ID belongs to a view of
      // another class, a ClassCastException is thrown instead of the missing-view error.
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirmationPassword;
      TextInputEditText confirmationPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPassword == null) {
        break missingId;
      }

      // Example: if the button and confirmationPassword are found but this ID is absent, the break
      // leaves id equal to R.id.confirmationPasswordLayout, and the lookups down to welcomeDriver
      // are skipped.
      id = R.id.confirmationPasswordLayout;
      TextInputLayout confirmationPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPasswordLayout == null) {
        break missingId;
      }

      id = R.id.descriptionCharPass;
      TextView descriptionCharPass = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCharPass == null) {
        break missingId;
      }

      id = R.id.descriptionConfirmationPass;
      TextView descriptionConfirmationPass = ViewBindings.findChildViewById(rootView, id);
      if (descriptionConfirmationPass == null) {
        break missingId;
      }

      id = R.id.descriptionFullNamePass;
      TextView descriptionFullNamePass = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFullNamePass == null) {
        break missingId;
      }

      id = R.id.descriptionLengthPass;
      TextView descriptionLengthPass = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLengthPass == null) {
        break missingId;
      }

      id = R.id.driverBusiness;
      TextView driverBusiness = ViewBindings.findChildViewById(rootView, id);
      if (driverBusiness == null) {
        break missingId;
      }

      id = R.id.driverContainer;
      LinearLayout driverContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverContainer == null) {
        break missingId;
      }

      id = R.id.driverNumber;
      TextView driverNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverNumber == null) {
        break missingId;
      }

      id = R.id.driverPhone;
      TextView driverPhone = ViewBindings.findChildViewById(rootView, id);
      if (driverPhone == null) {
        break missingId;
      }

      id = R.id.iconCharPass;
      AppCompatImageView iconCharPass = ViewBindings.findChildViewById(rootView, id);
      if (iconCharPass == null) {
        break missingId;
      }

      id = R.id.iconConfirmationPass;
      AppCompatImageView iconConfirmationPass = ViewBindings.findChildViewById(rootView, id);
      if (iconConfirmationPass == null) {
        break missingId;
      }

      id = R.id.iconFullNamePass;
      AppCompatImageView iconFullNamePass = ViewBindings.findChildViewById(rootView, id);
      if (iconFullNamePass == null) {
        break missingId;
      }

      id = R.id.iconLengthPass;
      AppCompatImageView iconLengthPass = ViewBindings.findChildViewById(rootView, id);
      if (iconLengthPass == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.welcomeDriver;
      TextView welcomeDriver = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDriver == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast also requires the root passed in
      // to be a RelativeLayout.
      return new FragmentChangePasswordDriverBinding((RelativeLayout) rootView,
          changePasswordButton, confirmationPassword, confirmationPasswordLayout,
          descriptionCharPass, descriptionConfirmationPass, descriptionFullNamePass,
          descriptionLengthPass, driverBusiness, driverContainer, driverNumber, driverPhone,
          iconCharPass, iconConfirmationPass, iconFullNamePass, iconLengthPass, password,
          passwordLayout, welcomeDriver);
    }
    // Resolves the ID to its package:type/entry resource name, e.g. ending in
    // id/confirmationPasswordLayout in the example above; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
