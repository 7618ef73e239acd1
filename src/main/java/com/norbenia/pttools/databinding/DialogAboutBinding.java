/*
 * Binds the dialog_about layout: a RelativeLayout root with six TextView children, holding the
 * compile date and its label, the update date and its label, a privacy policy entry and a version.
 * inflate builds the view tree and passes it to bind. bind resolves each child by id in a fixed
 * order, then constructs the binding with all six. If any child is absent it throws an exception
 * naming the first missing id, so a returned binding never holds a null view.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView compileDate;

  @NonNull
  public final TextView compileDateLabel;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView updateDate;

  @NonNull
  public final TextView updateDateLabel;

  @NonNull
  public final TextView version;

  private DialogAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView compileDate,
      @NonNull TextView compileDateLabel, @NonNull TextView privacyPolicy,
      @NonNull TextView updateDate, @NonNull TextView updateDateLabel, @NonNull TextView version) {
    this.rootView = rootView;
    this.compileDate = compileDate;
    this.compileDateLabel = compileDateLabel;
    this.privacyPolicy = privacyPolicy;
    this.updateDate = updateDate;
    this.updateDateLabel = updateDateLabel;
    this.version = version;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the dialog view is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done below with addView, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup and left unchanged on a break, so the failure branch after
    // this block knows which child was missing. The check order is compileDate, compileDateLabel,
    // privacyPolicy, updateDate, updateDateLabel, version.
    missingId: {
      id = R.id.compileDate;
      TextView compileDate = ViewBindings.findChildViewById(rootView, id);
      if (compileDate == null) {
        break missingId;
      }

      id = R.id.compileDateLabel;
      TextView compileDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (compileDateLabel == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // If several views are absent, for example updateDate and version, only the earlier one,
      // updateDate, reaches the error message.
      id = R.id.updateDate;
      TextView updateDate = ViewBindings.findChildViewById(rootView, id);
      if (updateDate == null) {
        break missingId;
      }

      id = R.id.updateDateLabel;
      TextView updateDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateDateLabel == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups; the root must be a
      // RelativeLayout or the cast throws a ClassCastException.
      return new DialogAboutBinding((RelativeLayout) rootView, compileDate, compileDateLabel,
          privacyPolicy, updateDate, updateDateLabel, version);
    }
    // The resource name is the full package:id/entry form, e.g. a missing version gives a message
    // ending in id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
