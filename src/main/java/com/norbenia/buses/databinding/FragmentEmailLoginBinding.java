/*
 * Gives typed access to the ten views of the fragment_email_login layout, whose top view is a
 * RelativeLayout. inflate builds the tree and passes it to bind, which resolves each ID under the
 * root and either constructs the binding or throws with the name of the first ID it could not
 * find. Fields are final and non-null, so the binding stays tied to the tree it was built from.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentEmailLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView norbeNiaLogo;

  @NonNull
  public final AppCompatImageView deviceLinkedVehicleImageView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView instructionsSession;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final Button withQRButton;

  /**
   * Called only from bind once all ten lookups are non-null; the argument order must match that
   * call.
   */
  private FragmentEmailLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView norbeNiaLogo,
      @NonNull AppCompatImageView deviceLinkedVehicleImageView,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailTextInputLayout,
      @NonNull TextView forgotPassword, @NonNull TextView instructionsSession,
      @NonNull Button nextButton, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull Button withQRButton) {
    this.rootView = rootView;
    this.norbeNiaLogo = norbeNiaLogo;
    this.deviceLinkedVehicleImageView = deviceLinkedVehicleImageView;
    this.email = email;
    this.emailTextInputLayout = emailTextInputLayout;
    this.forgotPassword = forgotPassword;
    this.instructionsSession = instructionsSession;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.withQRButton = withQRButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place getRoot.
   */
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater uses parent only to build layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up IDs in a fixed order and stops at the first missing one, with id naming it, so a
   * layout lacking both email and password reports only email.
   */
  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share the single throw after it.
    missingId: {
      id = R.id.norbeNiaLogo;
      ImageView norbeNiaLogo = ViewBindings.findChildViewById(rootView, id);
      if (norbeNiaLogo == null) {
        break missingId;
      }

      id = R.id.deviceLinkedVehicleImageView;
      // The lookup result is cast to AppCompatImageView, so a plain view of another class with
      // this ID throws ClassCastException here.
      AppCompatImageView deviceLinkedVehicleImageView =
          ViewBindings.findChildViewById(rootView, id);
      if (deviceLinkedVehicleImageView == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.instructionsSession;
      TextView instructionsSession = ViewBindings.findChildViewById(rootView, id);
      if (instructionsSession == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The password ID constant is also used by other layouts; the lookup only searches under
      // this root, so the view found is this layout's field.
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.withQRButton;
      Button withQRButton = ViewBindings.findChildViewById(rootView, id);
      if (withQRButton == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a RelativeLayout, matching the type getRoot
      // declares.
      return new FragmentEmailLoginBinding((RelativeLayout) rootView, norbeNiaLogo,
          deviceLinkedVehicleImageView, email, emailTextInputLayout, forgotPassword,
          instructionsSession, nextButton, password, passwordTextInputLayout, withQRButton);
    }
    // Resolves the failing ID to its resource name, e.g. one ending in id/email, so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
