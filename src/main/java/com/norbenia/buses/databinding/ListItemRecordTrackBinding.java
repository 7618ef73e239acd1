/*
 * Gives typed access to the eight required children of the list_item_record_track layout, whose
 * root is a RelativeLayout. The no-parent inflate delegates to the parent-aware inflate, which
 * inflates the layout, optionally adds it to the parent and then calls bind. bind resolves the
 * children one by one and builds the instance only when all eight are found. Otherwise it stops at
 * the first missing one and throws. The public fields are final, so a binding always refers to the
 * views it was built from.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemRecordTrackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView colorTrack;

  @NonNull
  public final TextView dateRecord;

  @NonNull
  public final TextView durationRecord;

  @NonNull
  public final ImageView goRecordButton;

  @NonNull
  public final TextView nameRecord;

  @NonNull
  public final TextView stopsRecord;

  @NonNull
  public final AppCompatImageView syncedRecordIcon;

  @NonNull
  public final LinearLayout syncedRecordLayout;

  private ListItemRecordTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView colorTrack, @NonNull TextView dateRecord,
      @NonNull TextView durationRecord, @NonNull ImageView goRecordButton,
      @NonNull TextView nameRecord, @NonNull TextView stopsRecord,
      @NonNull AppCompatImageView syncedRecordIcon, @NonNull LinearLayout syncedRecordLayout) {
    this.rootView = rootView;
    this.colorTrack = colorTrack;
    this.dateRecord = dateRecord;
    this.durationRecord = durationRecord;
    this.goRecordButton = goRecordButton;
    this.nameRecord = nameRecord;
    this.stopsRecord = stopsRecord;
    this.syncedRecordIcon = syncedRecordIcon;
    this.syncedRecordLayout = syncedRecordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecordTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecordTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only provides layout parameters. A true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_record_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecordTrackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below instead
    // of returning. Lookups after the first missing view never run, so one call reports at most
    // one missing view.
    missingId: {
      id = R.id.colorTrack;
      // findChildViewById is generic, so the cast to AppCompatImageView happens at this
      // assignment. A view of a different class under this ID throws ClassCastException rather
      // than returning null.
      AppCompatImageView colorTrack = ViewBindings.findChildViewById(rootView, id);
      if (colorTrack == null) {
        break missingId;
      }

      id = R.id.dateRecord;
      TextView dateRecord = ViewBindings.findChildViewById(rootView, id);
      if (dateRecord == null) {
        break missingId;
      }

      id = R.id.durationRecord;
      TextView durationRecord = ViewBindings.findChildViewById(rootView, id);
      if (durationRecord == null) {
        break missingId;
      }

      id = R.id.goRecordButton;
      ImageView goRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (goRecordButton == null) {
        break missingId;
      }

      id = R.id.nameRecord;
      TextView nameRecord = ViewBindings.findChildViewById(rootView, id);
      if (nameRecord == null) {
        break missingId;
      }

      id = R.id.stopsRecord;
      TextView stopsRecord = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecord == null) {
        break missingId;
      }

      id = R.id.syncedRecordIcon;
      AppCompatImageView syncedRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncedRecordIcon == null) {
        break missingId;
      }

      id = R.id.syncedRecordLayout;
      LinearLayout syncedRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncedRecordLayout == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a RelativeLayout. Another root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ListItemRecordTrackBinding((RelativeLayout) rootView, colorTrack, dateRecord,
          durationRecord, goRecordButton, nameRecord, stopsRecord, syncedRecordIcon,
          syncedRecordLayout);
    }
    // Example: if syncedRecordIcon is absent, id still holds R.id.syncedRecordIcon, and the
    // exception message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
