/*
 * Holds references to the support-by-country list row: a LinearLayout root with text views for the
 * country, the phone information and the schedule information. inflate creates the row and
 * delegates to bind, which resolves all three text views by id in a fixed order. If every lookup
 * succeeds, bind returns a binding whose final fields stay tied to that one row. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the first view it could
 * not find.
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

public final class ListItemSupportCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TextView infoPhonesTextView;

  @NonNull
  public final TextView infoScheduleTextView;

  private ListItemSupportCountryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryTextView, @NonNull TextView infoPhonesTextView,
      @NonNull TextView infoScheduleTextView) {
    this.rootView = rootView;
    this.countryTextView = countryTextView;
    this.infoPhonesTextView = infoPhonesTextView;
    this.infoScheduleTextView = infoScheduleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSupportCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Only valid while attachToParent is false, since a null parent cannot accept the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSupportCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, is done separately
    // so the returned view is the row root.
    View root = inflater.inflate(R.layout.list_item_support_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSupportCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so the error reports the earliest absent view. For
      // example, if only infoScheduleTextView is missing, the country and phone lookups succeed
      // and the message names infoScheduleTextView.
      id = R.id.countryTextView;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.infoPhonesTextView;
      TextView infoPhonesTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoPhonesTextView == null) {
        break missingId;
      }

      id = R.id.infoScheduleTextView;
      TextView infoScheduleTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoScheduleTextView == null) {
        break missingId;
      }

      // The row root must be a LinearLayout for this cast to succeed.
      return new ListItemSupportCountryBinding((LinearLayout) rootView, countryTextView,
          infoPhonesTextView, infoScheduleTextView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
