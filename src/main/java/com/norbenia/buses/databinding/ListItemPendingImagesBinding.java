/*
 * Gives typed access to the views of the list_item_pending_images layout: a CardView root holding
 * two TextViews and a Button. Both inflate overloads end in bind, and callers may also pass an
 * already inflated view to bind directly. bind finds each child by ID in a fixed order and passes
 * all of them to the private constructor. Any instance that is returned therefore has every public
 * field set, once and non-null.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemPendingImagesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView infoDeparture;

  @NonNull
  public final TextView nameDeparture;

  @NonNull
  public final Button sendButton;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * exists.
   */
  private ListItemPendingImagesBinding(@NonNull CardView rootView,
      @NonNull TextView infoDeparture, @NonNull TextView nameDeparture,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.infoDeparture = infoDeparture;
    this.nameDeparture = nameDeparture;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPendingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPendingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters. Attaching happens
    // in the next lines, and attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.list_item_pending_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPendingImagesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.infoDeparture;
      TextView infoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (infoDeparture == null) {
        break missingId;
      }

      id = R.id.nameDeparture;
      TextView nameDeparture = ViewBindings.findChildViewById(rootView, id);
      if (nameDeparture == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ListItemPendingImagesBinding((CardView) rootView, infoDeparture, nameDeparture,
          sendButton);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
