/*
 * Binds the mode-available message card, a CardView root holding a text view used to hide it.
 * inflate creates the card and delegates to bind, which performs one id lookup for that text view.
 * The card itself is exposed both through getRoot and as messageModeAvailableLayout, since the
 * root is the message layout. bind throws a NullPointerException naming hideModeAvailableTextView
 * if it is absent.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ModeAvailableMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView hideModeAvailableTextView;

  /**
   * Same object as rootView. bind takes it from the root, not by id.
   */
  @NonNull
  public final CardView messageModeAvailableLayout;

  private ModeAvailableMessageLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView hideModeAvailableTextView, @NonNull CardView messageModeAvailableLayout) {
    this.rootView = rootView;
    this.hideModeAvailableTextView = hideModeAvailableTextView;
    this.messageModeAvailableLayout = messageModeAvailableLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeAvailableMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeAvailableMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the CardView root instead of the parent.
    View root = inflater.inflate(R.layout.mode_available_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeAvailableMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any failure here always reports hideModeAvailableTextView.
      id = R.id.hideModeAvailableTextView;
      TextView hideModeAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (hideModeAvailableTextView == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root card is taken by cast. It
      // must be a CardView or ClassCastException is thrown.
      CardView messageModeAvailableLayout = (CardView) rootView;

      return new ModeAvailableMessageLayoutBinding((CardView) rootView, hideModeAvailableTextView,
          messageModeAvailableLayout);
    }
    // Reached only when the single lookup breaks out with null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
