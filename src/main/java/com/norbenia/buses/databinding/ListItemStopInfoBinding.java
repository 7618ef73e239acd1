/*
 * Gives typed access to the stop-info list row, a LinearLayout root holding an address text and a
 * name text. Callers either inflate the layout through inflate, which hands the new root to bind,
 * or call bind on a row that is already inflated. bind resolves both children and returns a
 * complete binding, or throws a NullPointerException that names the first child it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemStopInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopAddressTextView;

  @NonNull
  public final TextView stopNameTextView;

  private ListItemStopInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopAddressTextView, @NonNull TextView stopNameTextView) {
    this.rootView = rootView;
    this.stopAddressTextView = stopAddressTextView;
    this.stopNameTextView = stopNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params apply to the row, and attachToParent stays false
    // so the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the inflater returns the row itself
    // rather than the parent, which is the view bind needs. Attaching happens by hand just below.
    View root = inflater.inflate(R.layout.list_item_stop_info, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStopInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the shared error path with id still holding the resource
    // that was missing. If both views are absent, the message names stopAddressTextView because it
    // is checked first.
    missingId: {
      id = R.id.stopAddressTextView;
      TextView stopAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopAddressTextView == null) {
        break missingId;
      }

      id = R.id.stopNameTextView;
      TextView stopNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ListItemStopInfoBinding((LinearLayout) rootView, stopAddressTextView,
          stopNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
