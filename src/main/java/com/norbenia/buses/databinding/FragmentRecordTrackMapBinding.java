/*
 * Gives direct references to the record track map layout: start, stop, new stop and exit buttons,
 * a points label, and the info layouts, all under a RelativeLayout root. The inflate overloads
 * inflate fragment_record_track_map and pass the root to bind. bind looks up the nine required
 * views in a fixed order and builds the binding only when all are present. If any is absent, it
 * throws naming the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * Immutable once built; getRoot returns the RelativeLayout that bind received.
 */
public final class FragmentRecordTrackMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button exitRecordButton;

  @NonNull
  public final LinearLayout infoEndRecordLayout;

  @NonNull
  public final TextView infoPointsLabel;

  @NonNull
  public final RelativeLayout infoRecordLayout;

  @NonNull
  public final LinearLayout infoStartRecordLayout;

  @NonNull
  public final LinearLayout infoWhileRecordLayout;

  @NonNull
  public final Button newStopRecordButton;

  @NonNull
  public final Button startRecordButton;

  @NonNull
  public final Button stopRecordButton;

  /**
   * Only bind calls this, after it has checked every view for null; the arguments follow the field
   * order.
   */
  private FragmentRecordTrackMapBinding(@NonNull RelativeLayout rootView,
      @NonNull Button exitRecordButton, @NonNull LinearLayout infoEndRecordLayout,
      @NonNull TextView infoPointsLabel, @NonNull RelativeLayout infoRecordLayout,
      @NonNull LinearLayout infoStartRecordLayout, @NonNull LinearLayout infoWhileRecordLayout,
      @NonNull Button newStopRecordButton, @NonNull Button startRecordButton,
      @NonNull Button stopRecordButton) {
    this.rootView = rootView;
    this.exitRecordButton = exitRecordButton;
    this.infoEndRecordLayout = infoEndRecordLayout;
    this.infoPointsLabel = infoPointsLabel;
    this.infoRecordLayout = infoRecordLayout;
    this.infoStartRecordLayout = infoStartRecordLayout;
    this.infoWhileRecordLayout = infoWhileRecordLayout;
    this.newStopRecordButton = newStopRecordButton;
    this.startRecordButton = startRecordButton;
    this.stopRecordButton = stopRecordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and the caller must attach it.
   */
  @NonNull
  public static FragmentRecordTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind needs; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_record_track_map, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call searches the descendants of rootView again for all nine ids; nothing from an earlier
   * bind is reused.
   */
  @NonNull
  public static FragmentRecordTrackMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // When infoStartRecordLayout and stopRecordButton are both missing, the break happens at
    // infoStartRecordLayout, the fifth check, so only that id is reported and the last four
    // lookups never run.
    missingId: {
      id = R.id.exitRecordButton;
      Button exitRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (exitRecordButton == null) {
        break missingId;
      }

      id = R.id.infoEndRecordLayout;
      LinearLayout infoEndRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoEndRecordLayout == null) {
        break missingId;
      }

      id = R.id.infoPointsLabel;
      TextView infoPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoPointsLabel == null) {
        break missingId;
      }

      id = R.id.infoRecordLayout;
      RelativeLayout infoRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoRecordLayout == null) {
        break missingId;
      }

      id = R.id.infoStartRecordLayout;
      LinearLayout infoStartRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoStartRecordLayout == null) {
        break missingId;
      }

      id = R.id.infoWhileRecordLayout;
      LinearLayout infoWhileRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoWhileRecordLayout == null) {
        break missingId;
      }

      id = R.id.newStopRecordButton;
      Button newStopRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (newStopRecordButton == null) {
        break missingId;
      }

      id = R.id.startRecordButton;
      Button startRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (startRecordButton == null) {
        break missingId;
      }

      id = R.id.stopRecordButton;
      Button stopRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentRecordTrackMapBinding((RelativeLayout) rootView, exitRecordButton,
          infoEndRecordLayout, infoPointsLabel, infoRecordLayout, infoStartRecordLayout,
          infoWhileRecordLayout, newStopRecordButton, startRecordButton, stopRecordButton);
    }
    // Resolves the failing id to a name of the form package:id/entry so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
