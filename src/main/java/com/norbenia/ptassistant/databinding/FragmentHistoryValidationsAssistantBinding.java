/*
 * Gives typed access to the header, recyclerView and resumeTextView views of the
 * fragment_history_validations_assistant layout, whose root must be a LinearLayout. Both inflate
 * methods delegate to bind, which resolves the three ids in that order. It throws naming the first
 * missing one, so a returned instance never holds a null view.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentHistoryValidationsAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CustomHeaderView from the com.norbenia.pttools package, so the layout must use that
   * class for this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resumeTextView;

  private FragmentHistoryValidationsAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHeaderView header, @NonNull RecyclerView recyclerView,
      @NonNull TextView resumeTextView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.resumeTextView = resumeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryValidationsAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryValidationsAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means layout parameters come from parent, while
    // attachment stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_history_validations_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryValidationsAssistantBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to that view's id; for example, if only
    // recyclerView is absent, header passes and the error names recyclerView.
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      return new FragmentHistoryValidationsAssistantBinding((LinearLayout) rootView, header,
          recyclerView, resumeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
