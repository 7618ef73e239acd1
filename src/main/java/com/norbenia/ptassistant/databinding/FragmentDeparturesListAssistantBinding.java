/*
 * Gives typed access to the seven named views of the fragment_departures_list_assistant layout,
 * plus its LinearLayout root. Both inflate methods end in bind, and bind can also be called
 * directly on a root that was inflated elsewhere. bind looks each id up once, in a fixed order. It
 * either returns an instance whose fields are all non-null or throws naming the first id it could
 * not find.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentDeparturesListAssistantBinding implements ViewBinding {
  /**
   * Same view that bind received, cast to LinearLayout; a layout whose top element is of another
   * type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView departuresRecyclerView;

  @NonNull
  public final MaterialDivider dividerHeader;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ExtendedFloatingActionButton mapButton;

  @NonNull
  public final TextView nameAssistant;

  @NonNull
  public final TextView noDeparturesFound;

  @NonNull
  public final TextView title;

  private FragmentDeparturesListAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView departuresRecyclerView, @NonNull MaterialDivider dividerHeader,
      @NonNull RelativeLayout header, @NonNull ExtendedFloatingActionButton mapButton,
      @NonNull TextView nameAssistant, @NonNull TextView noDeparturesFound,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.departuresRecyclerView = departuresRecyclerView;
    this.dividerHeader = dividerHeader;
    this.header = header;
    this.mapButton = mapButton;
    this.nameAssistant = nameAssistant;
    this.noDeparturesFound = noDeparturesFound;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeparturesListAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent-derived layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeparturesListAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so the root gets
    // layout parameters generated by that parent; attaching, if requested, is done by addView
    // before binding.
    View root = inflater.inflate(R.layout.fragment_departures_list_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeparturesListAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the missing
    // view; with header and title both absent, the error would name header, since header is
    // checked first.
    missingId: {
      id = R.id.departuresRecyclerView;
      RecyclerView departuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (departuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.dividerHeader;
      MaterialDivider dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mapButton;
      ExtendedFloatingActionButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.nameAssistant;
      TextView nameAssistant = ViewBindings.findChildViewById(rootView, id);
      if (nameAssistant == null) {
        break missingId;
      }

      id = R.id.noDeparturesFound;
      TextView noDeparturesFound = ViewBindings.findChildViewById(rootView, id);
      if (noDeparturesFound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all seven lookups have succeeded.
      return new FragmentDeparturesListAssistantBinding((LinearLayout) rootView,
          departuresRecyclerView, dividerHeader, header, mapButton, nameAssistant,
          noDeparturesFound, title);
    }
    // getResourceName yields the package:type/entry form, so the message names the view instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
