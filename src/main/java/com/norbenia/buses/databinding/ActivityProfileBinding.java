/*
 * Binds the activity_profile layout, which has an avatar, several text input fields, four
 * description/icon rows and an included loading layout. inflate inflates the layout and calls
 * bind. bind looks up 26 child ids in alphabetical order of field name and wraps the loading view
 * in its own binding. It returns an instance whose final fields point straight at those views,
 * with mainLayout taken from the root. The first id found missing ends the lookups and is reported
 * in a NullPointerException; no partial binding is returned.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The same RelativeLayout that bind stores in mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CircleImageView from the hdodenhof library, looked up and cast like any other view.
   */
  @NonNull
  public final CircleImageView avatarProfile;

  @NonNull
  public final ProgressBar avatarProfileLoading;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView changeAvatarTextView;

  @NonNull
  public final Button changePasswordButton;

  /**
   * Both body and changePasswordLayout are LinearLayouts, found by separate ids.
   */
  @NonNull
  public final LinearLayout changePasswordLayout;

  /**
   * Each TextInputEditText field has a matching ...Layout field of type TextInputLayout; every one
   * is looked up by its own id, so both members of each pair must exist in the layout.
   */
  @NonNull
  public final TextInputEditText codeProfile;

  @NonNull
  public final TextInputLayout codeProfileLayout;

  @NonNull
  public final TextInputEditText confirmationPassword;

  @NonNull
  public final TextInputLayout confirmationPasswordLayout;

  /**
   * The four description TextViews (CharPass, ConfirmationPass, FullNamePass, LengthPass) each
   * have an AppCompatImageView icon field with the same suffix, and each is looked up on its own.
   */
  @NonNull
  public final TextView descriptionCharPass;

  @NonNull
  public final TextView descriptionConfirmationPass;

  @NonNull
  public final TextView descriptionFullNamePass;

  @NonNull
  public final TextView descriptionLengthPass;

  @NonNull
  public final TextInputEditText emailProfile;

  @NonNull
  public final TextInputLayout emailProfileLayout;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final AppCompatImageView iconCharPass;

  @NonNull
  public final AppCompatImageView iconConfirmationPass;

  @NonNull
  public final AppCompatImageView iconFullNamePass;

  @NonNull
  public final AppCompatImageView iconLengthPass;

  /**
   * A nested binding rather than a View; bind builds it from the view with id loadingLayout.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Not a lookup: the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextInputEditText nameProfile;

  @NonNull
  public final TextInputLayout nameProfileLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Parameters follow field order. Several share a type (five TextInputEditText, five
   * TextInputLayout, five TextView, four AppCompatImageView), so swapping two of the same type
   * still compiles but binds the wrong view.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarProfile, @NonNull ProgressBar avatarProfileLoading,
      @NonNull LinearLayout body, @NonNull TextView changeAvatarTextView,
      @NonNull Button changePasswordButton, @NonNull LinearLayout changePasswordLayout,
      @NonNull TextInputEditText codeProfile, @NonNull TextInputLayout codeProfileLayout,
      @NonNull TextInputEditText confirmationPassword,
      @NonNull TextInputLayout confirmationPasswordLayout, @NonNull TextView descriptionCharPass,
      @NonNull TextView descriptionConfirmationPass, @NonNull TextView descriptionFullNamePass,
      @NonNull TextView descriptionLengthPass, @NonNull TextInputEditText emailProfile,
      @NonNull TextInputLayout emailProfileLayout, @NonNull CustomHeaderView header,
      @NonNull AppCompatImageView iconCharPass,
      @NonNull AppCompatImageView iconConfirmationPass,
      @NonNull AppCompatImageView iconFullNamePass, @NonNull AppCompatImageView iconLengthPass,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout mainLayout,
      @NonNull TextInputEditText nameProfile, @NonNull TextInputLayout nameProfileLayout,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.avatarProfile = avatarProfile;
    this.avatarProfileLoading = avatarProfileLoading;
    this.body = body;
    this.changeAvatarTextView = changeAvatarTextView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordLayout = changePasswordLayout;
    this.codeProfile = codeProfile;
    this.codeProfileLayout = codeProfileLayout;
    this.confirmationPassword = confirmationPassword;
    this.confirmationPasswordLayout = confirmationPasswordLayout;
    this.descriptionCharPass = descriptionCharPass;
    this.descriptionConfirmationPass = descriptionConfirmationPass;
    this.descriptionFullNamePass = descriptionFullNamePass;
    this.descriptionLengthPass = descriptionLengthPass;
    this.emailProfile = emailProfile;
    this.emailProfileLayout = emailProfileLayout;
    this.header = header;
    this.iconCharPass = iconCharPass;
    this.iconConfirmationPass = iconConfirmationPass;
    this.iconFullNamePass = iconFullNamePass;
    this.iconLengthPass = iconLengthPass;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.nameProfile = nameProfile;
    this.nameProfileLayout = nameProfileLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root, the same object as mainLayout.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets layout_ attributes resolve without attaching; the addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Because checks follow alphabetical field order, if both codeProfile and password were
      // missing, the codeProfile check would break out first, so the exception would name
      // codeProfile.
      id = R.id.avatarProfile;
      CircleImageView avatarProfile = ViewBindings.findChildViewById(rootView, id);
      // Each found view is cast on assignment to the declared type, so a view with the right id
      // but the wrong class fails with ClassCastException, not the missing-view exception.
      if (avatarProfile == null) {
        break missingId;
      }

      id = R.id.avatarProfileLoading;
      ProgressBar avatarProfileLoading = ViewBindings.findChildViewById(rootView, id);
      if (avatarProfileLoading == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.changeAvatarTextView;
      TextView changeAvatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatarTextView == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.codeProfile;
      // Input fields are checked before their layouts here only because of the name order:
      // codeProfile sorts before codeProfileLayout.
      TextInputEditText codeProfile = ViewBindings.findChildViewById(rootView, id);
      if (codeProfile == null) {
        break missingId;
      }

      id = R.id.codeProfileLayout;
      TextInputLayout codeProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeProfileLayout == null) {
        break missingId;
      }

      id = R.id.confirmationPassword;
      TextInputEditText confirmationPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPassword == null) {
        break missingId;
      }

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

      id = R.id.emailProfile;
      TextInputEditText emailProfile = ViewBindings.findChildViewById(rootView, id);
      if (emailProfile == null) {
        break missingId;
      }

      id = R.id.emailProfileLayout;
      TextInputLayout emailProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailProfileLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.loadingLayout;
      // Kept as a plain View; only its presence is checked before it is wrapped.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Binding the included layout happens before nameProfile and the checks after it, so any
      // exception from LoadingLayoutBinding.bind comes ahead of a missing nameProfile,
      // nameProfileLayout, password or passwordLayout.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root must be a RelativeLayout, otherwise this cast throws.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nameProfile;
      TextInputEditText nameProfile = ViewBindings.findChildViewById(rootView, id);
      if (nameProfile == null) {
        break missingId;
      }

      id = R.id.nameProfileLayout;
      TextInputLayout nameProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameProfileLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // passwordLayout is the last of the 26 lookups; reaching the constructor call means every
      // one of them returned non-null.
      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // Arguments go in constructor order; binding_loadingLayout fills the loadingLayout slot and
      // the root cast fills rootView.
      return new ActivityProfileBinding((RelativeLayout) rootView, avatarProfile,
          avatarProfileLoading, body, changeAvatarTextView, changePasswordButton,
          changePasswordLayout, codeProfile, codeProfileLayout, confirmationPassword,
          confirmationPasswordLayout, descriptionCharPass, descriptionConfirmationPass,
          descriptionFullNamePass, descriptionLengthPass, emailProfile, emailProfileLayout, header,
          iconCharPass, iconConfirmationPass, iconFullNamePass, iconLengthPass, binding_loadingLayout,
          mainLayout, nameProfile, nameProfileLayout, password, passwordLayout);
    }
    // getResourceName yields the "package:type/entry" form, for example
    // "com.norbenia.buses:id/password" when the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
