/*
 * Holds references to the five bound child views of the dialog_comment_departure_flexible layout,
 * whose root is a LinearLayout. The inflate methods inflate the layout and, if asked, attach it to
 * a parent before handing the root to bind. bind resolves each child by ID in a fixed order and
 * builds the holder, or throws on the first ID it cannot find.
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

public final class DialogCommentDepartureFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentDeparture;

  /**
   * A LinearLayout child separate from the root; bind requires a LinearLayout with this ID beneath
   * the root.
   */
  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView copyCommentTextView;

  /**
   * Both icons are resolved as AppCompatImageView, so views of another type with these IDs fail
   * the cast in bind.
   */
  @NonNull
  public final AppCompatImageView departureCommentIcon;

  @NonNull
  public final AppCompatImageView exitIcon;

  private DialogCommentDepartureFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentDeparture, @NonNull LinearLayout commentLayout,
      @NonNull TextView copyCommentTextView, @NonNull AppCompatImageView departureCommentIcon,
      @NonNull AppCompatImageView exitIcon) {
    this.rootView = rootView;
    this.commentDeparture = commentDeparture;
    this.commentLayout = commentLayout;
    this.copyCommentTextView = copyCommentTextView;
    this.departureCommentIcon = departureCommentIcon;
    this.exitIcon = exitIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent
    // only lends its layout parameters here.
    View root = inflater.inflate(R.layout.dialog_comment_departure_flexible, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentDepartureFlexibleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order commentDeparture, commentLayout, copyCommentTextView,
    // departureCommentIcon, exitIcon; if several are missing, only the earliest is reported.
    missingId: {
      id = R.id.commentDeparture;
      TextView commentDeparture = ViewBindings.findChildViewById(rootView, id);
      if (commentDeparture == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.copyCommentTextView;
      TextView copyCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyCommentTextView == null) {
        break missingId;
      }

      id = R.id.departureCommentIcon;
      AppCompatImageView departureCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (departureCommentIcon == null) {
        break missingId;
      }

      id = R.id.exitIcon;
      AppCompatImageView exitIcon = ViewBindings.findChildViewById(rootView, id);
      if (exitIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the root is another kind of view.
      return new DialogCommentDepartureFlexibleBinding((LinearLayout) rootView, commentDeparture,
          commentLayout, copyCommentTextView, departureCommentIcon, exitIcon);
    }
    // id still holds the ID whose lookup failed, for example R.id.exitIcon if only that view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
