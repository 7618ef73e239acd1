/*
 * Holds typed references to the supervisor main screen's entry and exit buttons, history button,
 * checkpoint search field with its TextInputLayout, and title, under a FrameLayout root. inflate
 * builds the layout and passes its root to bind, and bind can also wrap a root inflated elsewhere.
 * bind checks all six ids in a fixed order. It then returns an instance whose fields are all
 * non-null, or it throws a NullPointerException naming the first id it could not find.
 */
package com.norbenia.ptsupervisor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptsupervisor.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMainSupervisorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button entryButton;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ImageView historyButton;

  @NonNull
  public final MaterialAutoCompleteTextView searchCheckPoint;

  @NonNull
  public final TextInputLayout searchCheckPointLayout;

  @NonNull
  public final TextView title;

  private FragmentMainSupervisorBinding(@NonNull FrameLayout rootView, @NonNull Button entryButton,
      @NonNull Button exitButton, @NonNull ImageView historyButton,
      @NonNull MaterialAutoCompleteTextView searchCheckPoint,
      @NonNull TextInputLayout searchCheckPointLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.entryButton = entryButton;
    this.exitButton = exitButton;
    this.historyButton = historyButton;
    this.searchCheckPoint = searchCheckPoint;
    this.searchCheckPointLayout = searchCheckPointLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then attaches by hand, so bind receives the layout's own root
    // rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSupervisorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order entryButton, exitButton, historyButton, searchCheckPoint,
    // searchCheckPointLayout, title. If both historyButton and title were missing, the message
    // would name historyButton, because the first null breaks out with id still holding that view.
    missingId: {
      id = R.id.entryButton;
      Button entryButton = ViewBindings.findChildViewById(rootView, id);
      if (entryButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.historyButton;
      ImageView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.searchCheckPoint;
      MaterialAutoCompleteTextView searchCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (searchCheckPoint == null) {
        break missingId;
      }

      id = R.id.searchCheckPointLayout;
      TextInputLayout searchCheckPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchCheckPointLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast requires the layout's root to be a FrameLayout; any other root type
      // fails with a ClassCastException after all six lookups succeed.
      return new FragmentMainSupervisorBinding((FrameLayout) rootView, entryButton, exitButton,
          historyButton, searchCheckPoint, searchCheckPointLayout, title);
    }
    // getResourceName gives the full name, such as com.norbenia.ptsupervisor:id/exitButton, which
    // is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
