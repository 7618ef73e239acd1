/*
 * Gives typed access to the fourteen views of the dialog_custom_param layout. These are a title, a
 * description, a check box, two text-entry pairs (each a TextInputLayout plus a
 * TextInputEditText), a photo-capture row with its label, an options container with its
 * RecyclerView, and views named for cancel, ok and exit. Inflation always ends in bind, which
 * checks each id in turn and constructs the binding only when none is missing. Once an instance
 * exists, every public field is non-null. Unlike the params dialog, cancelButton and okButton here
 * are TextViews.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCustomParamBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, while the params dialog binds views with the same id names as Button. Code
   * shared between the two dialogs cannot assume one type.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * A MaterialCheckBox; the layout must declare that class or a subclass, or bind fails on the
   * cast.
   */
  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final ImageView exitDialog;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final LinearLayout optionsListContainer;

  /**
   * Only located here; nothing in this binding gives it an adapter or layout manager, which it
   * needs before it shows any item.
   */
  @NonNull
  public final RecyclerView optionsListRecyclerView;

  @NonNull
  public final LinearLayout paramCapturePhoto;

  @NonNull
  public final TextView paramCapturePhotoText;

  @NonNull
  public final TextView paramDescription;

  @NonNull
  public final TextView paramTitle;

  /**
   * The search pair and the text pair are bound as four separate fields, so each edit text is
   * reached directly rather than through its layout.
   */
  @NonNull
  public final TextInputEditText searchTextEditText;

  @NonNull
  public final TextInputLayout searchTextLayout;

  @NonNull
  public final TextInputEditText textEditText;

  @NonNull
  public final TextInputLayout textLayout;

  private DialogCustomParamBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull MaterialCheckBox checkBox, @NonNull ImageView exitDialog,
      @NonNull TextView okButton, @NonNull LinearLayout optionsListContainer,
      @NonNull RecyclerView optionsListRecyclerView, @NonNull LinearLayout paramCapturePhoto,
      @NonNull TextView paramCapturePhotoText, @NonNull TextView paramDescription,
      @NonNull TextView paramTitle, @NonNull TextInputEditText searchTextEditText,
      @NonNull TextInputLayout searchTextLayout, @NonNull TextInputEditText textEditText,
      @NonNull TextInputLayout textLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.exitDialog = exitDialog;
    this.okButton = okButton;
    this.optionsListContainer = optionsListContainer;
    this.optionsListRecyclerView = optionsListRecyclerView;
    this.paramCapturePhoto = paramCapturePhoto;
    this.paramCapturePhotoText = paramCapturePhotoText;
    this.paramDescription = paramDescription;
    this.paramTitle = paramTitle;
    this.searchTextEditText = searchTextEditText;
    this.searchTextLayout = searchTextLayout;
    this.textEditText = textEditText;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomParamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_custom_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been attached when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static DialogCustomParamBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // The fourteen lookups run in alphabetical order of id names, and the first failure jumps to
    // the error path. For example, if only textLayout is missing, thirteen lookups succeed and the
    // message names textLayout.
    missingId: {
      id = R.id.cancelButton;
      // The lookup searches below rootView and casts to the declared type, so a view found under
      // this id but of an incompatible class throws ClassCastException.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.exitDialog;
      ImageView exitDialog = ViewBindings.findChildViewById(rootView, id);
      if (exitDialog == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.optionsListContainer;
      LinearLayout optionsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsListContainer == null) {
        break missingId;
      }

      id = R.id.optionsListRecyclerView;
      // Reached only if optionsListContainer was found, since any earlier failure has already left
      // the block.
      RecyclerView optionsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.paramCapturePhoto;
      LinearLayout paramCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (paramCapturePhoto == null) {
        break missingId;
      }

      id = R.id.paramCapturePhotoText;
      TextView paramCapturePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (paramCapturePhotoText == null) {
        break missingId;
      }

      id = R.id.paramDescription;
      TextView paramDescription = ViewBindings.findChildViewById(rootView, id);
      if (paramDescription == null) {
        break missingId;
      }

      id = R.id.paramTitle;
      TextView paramTitle = ViewBindings.findChildViewById(rootView, id);
      if (paramTitle == null) {
        break missingId;
      }

      id = R.id.searchTextEditText;
      TextInputEditText searchTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchTextEditText == null) {
        break missingId;
      }

      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }

      id = R.id.textEditText;
      TextInputEditText textEditText = ViewBindings.findChildViewById(rootView, id);
      if (textEditText == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Built only when all fourteen views exist; the cast requires the layout's root element to
      // be a LinearLayout.
      return new DialogCustomParamBinding((LinearLayout) rootView, cancelButton, checkBox,
          exitDialog, okButton, optionsListContainer, optionsListRecyclerView, paramCapturePhoto,
          paramCapturePhotoText, paramDescription, paramTitle, searchTextEditText,
          searchTextLayout, textEditText, textLayout);
    }
    // Converts the failing id into its "package:id/name" resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
