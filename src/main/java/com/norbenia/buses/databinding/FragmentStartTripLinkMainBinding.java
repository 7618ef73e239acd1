/*
 * Binds the fragment_start_trip_link_main layout to typed view fields for two buttons, a
 * LinearLayout found under the root and a TextView. inflate builds the tree from the layout and
 * passes the root to bind. bind resolves the four ids in field order and only then calls the
 * private constructor, casting the root to LinearLayout. A missing view stops the lookup with
 * NullPointerException, so a returned binding holds no null field.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentStartTripLinkMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower LinearLayout return type, which callers get without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button permissionsButton;

  @NonNull
  public final LinearLayout permissionsLayout;

  @NonNull
  public final TextView permissionsText;

  @NonNull
  public final Button startTripButton;

  private FragmentStartTripLinkMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button permissionsButton, @NonNull LinearLayout permissionsLayout,
      @NonNull TextView permissionsText, @NonNull Button startTripButton) {
    this.rootView = rootView;
    this.permissionsButton = permissionsButton;
    this.permissionsLayout = permissionsLayout;
    this.permissionsText = permissionsText;
    this.startTripButton = startTripButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartTripLinkMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartTripLinkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_trip_link_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartTripLinkMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.permissionsButton;
      // findChildViewById returns the found view cast to the declared type. A view with this id
      // that is not a Button therefore fails here with ClassCastException rather than being
      // skipped.
      Button permissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionsButton == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.permissionsText;
      TextView permissionsText = ViewBindings.findChildViewById(rootView, id);
      if (permissionsText == null) {
        break missingId;
      }

      id = R.id.startTripButton;
      Button startTripButton = ViewBindings.findChildViewById(rootView, id);
      if (startTripButton == null) {
        break missingId;
      }

      return new FragmentStartTripLinkMainBinding((LinearLayout) rootView, permissionsButton,
          permissionsLayout, permissionsText, startTripButton);
    }
    // Reached only through a break. If permissionsButton and permissionsLayout exist but
    // permissionsText does not, id is R.id.permissionsText and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
