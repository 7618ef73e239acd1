/*
 * Binds the stop_fut_serv_info_marker view tree, a RelativeLayout root with eight children, among
 * them the header LinearLayout and several TextViews, to final fields. It carries the same
 * circleMarker, containerMarker and positionStop children as StopFutServMarkerBinding plus five
 * more. Both inflate overloads end in bind, which checks each child in alphabetical id order and
 * only then calls the private constructor, so every instance has all eight views.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class StopFutServInfoMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView circleMarker;

  @NonNull
  public final ImageView clientAvatar;

  @NonNull
  public final TextView clientService;

  @NonNull
  public final AppCompatImageView containerMarker;

  @NonNull
  public final TextView dateService;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView positionStop;

  @NonNull
  public final TextView reservations;

  /**
   * Private so only bind, after all eight children are found, can build an instance.
   */
  private StopFutServInfoMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView circleMarker, @NonNull ImageView clientAvatar,
      @NonNull TextView clientService, @NonNull AppCompatImageView containerMarker,
      @NonNull TextView dateService, @NonNull LinearLayout header, @NonNull TextView positionStop,
      @NonNull TextView reservations) {
    this.rootView = rootView;
    this.circleMarker = circleMarker;
    this.clientAvatar = clientAvatar;
    this.clientService = clientService;
    this.containerMarker = containerMarker;
    this.dateService = dateService;
    this.header = header;
    this.positionStop = positionStop;
    this.reservations = reservations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopFutServInfoMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means no LayoutParams from the root's layout attributes and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopFutServInfoMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; attaching happens via addView only when
    // requested, and parent must then be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.stop_fut_serv_info_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout; otherwise the cast in the return throws
   * ClassCastException, but only after all eight lookups pass.
   */
  @NonNull
  public static StopFutServInfoMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it holding the first missing
      // view; with both dateService and reservations absent, dateService is reported.
      id = R.id.circleMarker;
      CircleImageView circleMarker = ViewBindings.findChildViewById(rootView, id);
      if (circleMarker == null) {
        break missingId;
      }

      id = R.id.clientAvatar;
      ImageView clientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clientAvatar == null) {
        break missingId;
      }

      id = R.id.clientService;
      TextView clientService = ViewBindings.findChildViewById(rootView, id);
      if (clientService == null) {
        break missingId;
      }

      id = R.id.containerMarker;
      AppCompatImageView containerMarker = ViewBindings.findChildViewById(rootView, id);
      if (containerMarker == null) {
        break missingId;
      }

      id = R.id.dateService;
      TextView dateService = ViewBindings.findChildViewById(rootView, id);
      if (dateService == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.positionStop;
      TextView positionStop = ViewBindings.findChildViewById(rootView, id);
      if (positionStop == null) {
        break missingId;
      }

      id = R.id.reservations;
      TextView reservations = ViewBindings.findChildViewById(rootView, id);
      if (reservations == null) {
        break missingId;
      }

      return new StopFutServInfoMarkerBinding((RelativeLayout) rootView, circleMarker, clientAvatar,
          clientService, containerMarker, dateService, header, positionStop, reservations);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
