/*
 * Inflates one dialog layout, finds eight of its views by id and keeps them, with the LinearLayout
 * root, in final fields, so callers can reach them without further lookups. Both inflate overloads
 * end in bind. Bind does every lookup and is the only caller of the private constructor, so an
 * instance exists only when all eight views were found. The only shared state is these references,
 * which are fixed at construction; the binding never changes the views itself.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The root stays private and is reached through getRoot. The child views are public final fields,
 * set once and never reassigned.
 */
public final class DialogRecordTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextInputEditText colorTrack;

  @NonNull
  public final TextInputEditText descriptionTrack;

  @NonNull
  public final TextView iconColor;

  @NonNull
  public final TextInputEditText nameTrack;

  @NonNull
  public final AppCompatImageView previousColorTrack;

  @NonNull
  public final RelativeLayout previousColorTrackLayout;

  private DialogRecordTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptButton,
      @NonNull TextView cancelButton, @NonNull TextInputEditText colorTrack,
      @NonNull TextInputEditText descriptionTrack, @NonNull TextView iconColor,
      @NonNull TextInputEditText nameTrack, @NonNull AppCompatImageView previousColorTrack,
      @NonNull RelativeLayout previousColorTrackLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.colorTrack = colorTrack;
    this.descriptionTrack = descriptionTrack;
    this.iconColor = iconColor;
    this.nameTrack = nameTrack;
    this.previousColorTrack = previousColorTrack;
    this.previousColorTrackLayout = previousColorTrackLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View that ViewBinding declares to LinearLayout, so callers get layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DialogRecordTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params for the root. Attaching is done by the next
    // step, so attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_record_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If acceptButton and cancelButton are found but colorTrack is
    // not, id still holds R.id.colorTrack at the break, the exception names it, and the five later
    // views are never searched.
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.colorTrack;
      TextInputEditText colorTrack = ViewBindings.findChildViewById(rootView, id);
      if (colorTrack == null) {
        break missingId;
      }

      id = R.id.descriptionTrack;
      TextInputEditText descriptionTrack = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTrack == null) {
        break missingId;
      }

      id = R.id.iconColor;
      TextView iconColor = ViewBindings.findChildViewById(rootView, id);
      if (iconColor == null) {
        break missingId;
      }

      id = R.id.nameTrack;
      TextInputEditText nameTrack = ViewBindings.findChildViewById(rootView, id);
      if (nameTrack == null) {
        break missingId;
      }

      id = R.id.previousColorTrack;
      AppCompatImageView previousColorTrack = ViewBindings.findChildViewById(rootView, id);
      if (previousColorTrack == null) {
        break missingId;
      }

      id = R.id.previousColorTrackLayout;
      RelativeLayout previousColorTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousColorTrackLayout == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other root throws
      // ClassCastException here, even when every child was found.
      return new DialogRecordTrackBinding((LinearLayout) rootView, acceptButton, cancelButton,
          colorTrack, descriptionTrack, iconColor, nameTrack, previousColorTrack,
          previousColorTrackLayout);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
