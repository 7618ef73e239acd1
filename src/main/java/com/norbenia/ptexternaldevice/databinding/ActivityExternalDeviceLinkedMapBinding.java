/*
 * Connects the views of the external device linked-map screen layout to typed fields, so callers
 * can reach them without their own id lookups. Control runs from either `inflate` overload into
 * `bind`, which finds each required child by id, wraps the two included sub-layouts in their own
 * bindings, and only then calls the private constructor. If a view is missing, construction stops
 * at the first one in lookup order and an exception naming its resource is thrown, so a returned
 * binding never has a null field.
 */
package com.norbenia.ptexternaldevice.databinding;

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

import com.norbenia.ptexternaldevice.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one final reference per view in the layout. Instances come only from `bind`, directly or
 * through `inflate`, because the constructor is private.
 */
public final class ActivityExternalDeviceLinkedMapBinding implements ViewBinding {
  /**
   * The layout root; it is the same object that the public `main` field holds, and `getRoot` hands
   * it out.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView barrierButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final TextView connectionText;

  @NonNull
  public final CircleImageView deviceCommunityLogo;

  @NonNull
  public final LinearLayout deviceDriverName;

  @NonNull
  public final TextView deviceDriverNameHint;

  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final TextView deviceService;

  @NonNull
  public final LinearLayout infoMain;

  /**
   * A nested binding rather than a view: `bind` wraps the included loading sub-layout with
   * `LoadingLayoutBinding.bind`, so its children are reached through this object.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Not looked up by id: `bind` fills it by casting the root itself, so it always equals
   * `getRoot()`.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView noticeImageUploadErrors;

  @NonNull
  public final TextView noticeOptimizeBattery;

  @NonNull
  public final AppCompatImageView orientationDeviceButton;

  @NonNull
  public final RelativeLayout statusConnectionDevice;

  @NonNull
  public final TextView textInfoStatusOfflineSyncMap;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Nested binding for the included validating sub-layout; its view is found under the id
   * `validating_layout`, whose spelling differs from this field's name.
   */
  @NonNull
  public final ValidatingLayoutBinding validatingLayout;

  @NonNull
  public final AppCompatImageView zoomInButton;

  @NonNull
  public final AppCompatImageView zoomOutButton;

  /**
   * Only `bind` calls this, after every lookup has succeeded, so each argument is non-null when
   * stored.
   */
  private ActivityExternalDeviceLinkedMapBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView barrierButton, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView connectionIcon, @NonNull TextView connectionText,
      @NonNull CircleImageView deviceCommunityLogo, @NonNull LinearLayout deviceDriverName,
      @NonNull TextView deviceDriverNameHint, @NonNull RelativeLayout deviceLayout,
      @NonNull TextView deviceService, @NonNull LinearLayout infoMain,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout main,
      @NonNull TextView noticeImageUploadErrors, @NonNull TextView noticeOptimizeBattery,
      @NonNull AppCompatImageView orientationDeviceButton,
      @NonNull RelativeLayout statusConnectionDevice, @NonNull TextView textInfoStatusOfflineSyncMap,
      @NonNull LinearLayout topLayout, @NonNull ValidatingLayoutBinding validatingLayout,
      @NonNull AppCompatImageView zoomInButton, @NonNull AppCompatImageView zoomOutButton) {
    this.rootView = rootView;
    this.barrierButton = barrierButton;
    this.bottomLayout = bottomLayout;
    this.connectionIcon = connectionIcon;
    this.connectionText = connectionText;
    this.deviceCommunityLogo = deviceCommunityLogo;
    this.deviceDriverName = deviceDriverName;
    this.deviceDriverNameHint = deviceDriverNameHint;
    this.deviceLayout = deviceLayout;
    this.deviceService = deviceService;
    this.infoMain = infoMain;
    this.loadingLayout = loadingLayout;
    this.main = main;
    this.noticeImageUploadErrors = noticeImageUploadErrors;
    this.noticeOptimizeBattery = noticeOptimizeBattery;
    this.orientationDeviceButton = orientationDeviceButton;
    this.statusConnectionDevice = statusConnectionDevice;
    this.textInfoStatusOfflineSyncMap = textInfoStatusOfflineSyncMap;
    this.topLayout = topLayout;
    this.validatingLayout = validatingLayout;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalDeviceLinkedMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalDeviceLinkedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching there would make it return the
    // parent instead of the layout root. The root is added by hand below, so `attachToParent` true
    // needs a non-null `parent`.
    View root = inflater.inflate(R.layout.activity_external_device_linked_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach; the lookups search only under `root`, so the parent plays
    // no part in them.
    return bind(root);
  }

  @NonNull
  public static ActivityExternalDeviceLinkedMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A `break` out of this labeled block skips straight to the throw below. Only the full success
    // path leaves through the `return` inside the block.
    missingId: {
      id = R.id.barrierButton;
      AppCompatImageView barrierButton = ViewBindings.findChildViewById(rootView, id);
      if (barrierButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.connectionIcon;
      ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionIcon == null) {
        break missingId;
      }

      id = R.id.connectionText;
      TextView connectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectionText == null) {
        break missingId;
      }

      id = R.id.deviceCommunityLogo;
      CircleImageView deviceCommunityLogo = ViewBindings.findChildViewById(rootView, id);
      if (deviceCommunityLogo == null) {
        break missingId;
      }

      id = R.id.deviceDriverName;
      LinearLayout deviceDriverName = ViewBindings.findChildViewById(rootView, id);
      if (deviceDriverName == null) {
        break missingId;
      }

      id = R.id.deviceDriverNameHint;
      TextView deviceDriverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (deviceDriverNameHint == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      RelativeLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.deviceService;
      TextView deviceService = ViewBindings.findChildViewById(rootView, id);
      if (deviceService == null) {
        break missingId;
      }

      id = R.id.infoMain;
      LinearLayout infoMain = ViewBindings.findChildViewById(rootView, id);
      if (infoMain == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested `bind` may throw on its own if the included layout lacks one of its required
      // children, before this method checks the remaining views.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // A plain cast rather than a lookup; a root that is not a `RelativeLayout` fails here with a
      // `ClassCastException` instead of the missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.noticeImageUploadErrors;
      TextView noticeImageUploadErrors = ViewBindings.findChildViewById(rootView, id);
      if (noticeImageUploadErrors == null) {
        break missingId;
      }

      id = R.id.noticeOptimizeBattery;
      TextView noticeOptimizeBattery = ViewBindings.findChildViewById(rootView, id);
      if (noticeOptimizeBattery == null) {
        break missingId;
      }

      id = R.id.orientationDeviceButton;
      AppCompatImageView orientationDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationDeviceButton == null) {
        break missingId;
      }

      id = R.id.statusConnectionDevice;
      RelativeLayout statusConnectionDevice = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionDevice == null) {
        break missingId;
      }

      id = R.id.textInfoStatusOfflineSyncMap;
      TextView textInfoStatusOfflineSyncMap = ViewBindings.findChildViewById(rootView, id);
      if (textInfoStatusOfflineSyncMap == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.validating_layout;
      View validatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (validatingLayout == null) {
        break missingId;
      }
      // As with the loading layout, the nested binding is built as soon as its view is found,
      // before the later lookups run.
      ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

      id = R.id.zoomInButton;
      AppCompatImageView zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      AppCompatImageView zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The root is passed twice: once as the binding's root and once, already cast, as `main`.
      return new ActivityExternalDeviceLinkedMapBinding((RelativeLayout) rootView, barrierButton,
          bottomLayout, connectionIcon, connectionText, deviceCommunityLogo, deviceDriverName,
          deviceDriverNameHint, deviceLayout, deviceService, infoMain, binding_loadingLayout, main,
          noticeImageUploadErrors, noticeOptimizeBattery, orientationDeviceButton,
          statusConnectionDevice, textInfoStatusOfflineSyncMap, topLayout, binding_validatingLayout,
          zoomInButton, zoomOutButton);
    }
    // `id` still holds the value set by the lookup that failed. `getResourceName` turns that
    // numeric id into its full `package:type/name` form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
