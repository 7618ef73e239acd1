/*
 * Gives typed references to every control of the fragment_filters_travel_history layout, all
 * resolved once: six chips, four text fields, and the header, clear, close and apply controls.
 * Callers go through an inflate method, which ends in bind, or call bind on a view inflated
 * elsewhere. bind looks up all eighteen IDs in a fixed order and builds an instance only if none
 * is missing. Otherwise it throws, naming the first absent ID.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentFiltersTravelHistoryBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts its argument to RelativeLayout, so the
   * layout must have that root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button applyFiltersButton;

  @NonNull
  public final LinearLayout applyFiltersLayout;

  @NonNull
  public final Chip cancelledChip;

  /**
   * Held as a plain TextView, not a Button, so only TextView members are available through it; its
   * lookup in bind uses the same type.
   */
  @NonNull
  public final TextView clearButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextInputEditText communityEditText;

  @NonNull
  public final LinearLayout communityLayout;

  @NonNull
  public final TextInputEditText endDateEditText;

  @NonNull
  public final Chip finalizedChip;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Chip internalChip;

  @NonNull
  public final Chip notConfirmedChip;

  @NonNull
  public final Chip oddChip;

  @NonNull
  public final Chip regularChip;

  @NonNull
  public final TextInputEditText routeEditText;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final TextInputEditText startDateEditText;

  @NonNull
  public final TextView toTextView;

  private FragmentFiltersTravelHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button applyFiltersButton, @NonNull LinearLayout applyFiltersLayout,
      @NonNull Chip cancelledChip, @NonNull TextView clearButton,
      @NonNull AppCompatImageView closeButton, @NonNull TextInputEditText communityEditText,
      @NonNull LinearLayout communityLayout, @NonNull TextInputEditText endDateEditText,
      @NonNull Chip finalizedChip, @NonNull RelativeLayout header, @NonNull Chip internalChip,
      @NonNull Chip notConfirmedChip, @NonNull Chip oddChip, @NonNull Chip regularChip,
      @NonNull TextInputEditText routeEditText, @NonNull LinearLayout routeLayout,
      @NonNull TextInputEditText startDateEditText, @NonNull TextView toTextView) {
    this.rootView = rootView;
    this.applyFiltersButton = applyFiltersButton;
    this.applyFiltersLayout = applyFiltersLayout;
    this.cancelledChip = cancelledChip;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.communityEditText = communityEditText;
    this.communityLayout = communityLayout;
    this.endDateEditText = endDateEditText;
    this.finalizedChip = finalizedChip;
    this.header = header;
    this.internalChip = internalChip;
    this.notConfirmedChip = notConfirmedChip;
    this.oddChip = oddChip;
    this.regularChip = regularChip;
    this.routeEditText = routeEditText;
    this.routeLayout = routeLayout;
    this.startDateEditText = startDateEditText;
    this.toTextView = toTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root comes back detached and
   * without layout params from any container.
   */
  @NonNull
  public static FragmentFiltersTravelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersTravelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. parent serves only for layout params, and attaching happens just below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filters_travel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersTravelHistoryBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup under way, so after a break it names the view that was absent.
    int id;
    // Every break jumps past the return to the throw after this block. Because lookups run top to
    // bottom, only the earliest absent ID is reported. If header and oddChip are both absent,
    // header is checked first and the error names header.
    missingId: {
      id = R.id.applyFiltersButton;
      Button applyFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFiltersButton == null) {
        break missingId;
      }

      id = R.id.applyFiltersLayout;
      LinearLayout applyFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyFiltersLayout == null) {
        break missingId;
      }

      id = R.id.cancelledChip;
      Chip cancelledChip = ViewBindings.findChildViewById(rootView, id);
      if (cancelledChip == null) {
        break missingId;
      }

      id = R.id.clearButton;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.communityEditText;
      TextInputEditText communityEditText = ViewBindings.findChildViewById(rootView, id);
      if (communityEditText == null) {
        break missingId;
      }

      id = R.id.communityLayout;
      LinearLayout communityLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityLayout == null) {
        break missingId;
      }

      id = R.id.endDateEditText;
      TextInputEditText endDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (endDateEditText == null) {
        break missingId;
      }

      id = R.id.finalizedChip;
      Chip finalizedChip = ViewBindings.findChildViewById(rootView, id);
      if (finalizedChip == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.internalChip;
      Chip internalChip = ViewBindings.findChildViewById(rootView, id);
      if (internalChip == null) {
        break missingId;
      }

      id = R.id.notConfirmedChip;
      Chip notConfirmedChip = ViewBindings.findChildViewById(rootView, id);
      if (notConfirmedChip == null) {
        break missingId;
      }

      id = R.id.oddChip;
      Chip oddChip = ViewBindings.findChildViewById(rootView, id);
      if (oddChip == null) {
        break missingId;
      }

      id = R.id.regularChip;
      Chip regularChip = ViewBindings.findChildViewById(rootView, id);
      if (regularChip == null) {
        break missingId;
      }

      id = R.id.routeEditText;
      TextInputEditText routeEditText = ViewBindings.findChildViewById(rootView, id);
      if (routeEditText == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.startDateEditText;
      TextInputEditText startDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (startDateEditText == null) {
        break missingId;
      }

      id = R.id.toTextView;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen IDs resolved; the RelativeLayout cast is the one check on
      // the root's type.
      return new FragmentFiltersTravelHistoryBinding((RelativeLayout) rootView, applyFiltersButton,
          applyFiltersLayout, cancelledChip, clearButton, closeButton, communityEditText,
          communityLayout, endDateEditText, finalizedChip, header, internalChip, notConfirmedChip,
          oddChip, regularChip, routeEditText, routeLayout, startDateEditText, toTextView);
    }
    // getResourceName maps the integer ID back to its package-qualified resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, in keeping with the null lookup result that caused the
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
