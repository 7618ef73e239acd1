/*
 * Binds Java fields to the views inflated from the activity_custom_config_app layout, so callers
 * reach each header, check box, text and image view without doing their own lookups. The inflate
 * methods build the view tree from the layout resource and hand its root to bind. bind resolves
 * every required child by id and checks each for null in a fixed order. On success it passes them
 * all to a private constructor that stores them in final fields. The loadingLayout child is
 * wrapped in its own LoadingLayoutBinding, and any absent required view makes bind throw instead
 * of returning a partly filled binding.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and
 * assigned once there, so a binding always describes one fully resolved view tree and never swaps
 * its views afterward.
 */
public final class ActivityCustomConfigAppBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree returned by getRoot; it is the same object as
   * mainLayout, since bind casts rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assistantViewCustomButton;

  @NonNull
  public final RelativeLayout assistantViewCustomLayout;

  @NonNull
  public final TextView assistantViewCustomText;

  @NonNull
  public final ImageView boxCodeButton;

  @NonNull
  public final RelativeLayout boxCodeLayout;

  @NonNull
  public final TextView captureModeButton;

  @NonNull
  public final RelativeLayout captureModeLayout;

  @NonNull
  public final ImageView deviceLinkedVehicleButton;

  @NonNull
  public final RelativeLayout deviceLinkedVehicleLayout;

  @NonNull
  public final TextView deviceLinkedVehicleText;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final CheckBox hourFormat24CheckBox;

  @NonNull
  public final RelativeLayout hourFormat24Layout;

  @NonNull
  public final CheckBox invertScreenCheckBox;

  @NonNull
  public final RelativeLayout invertScreenLayout;

  /**
   * This is a nested binding rather than a view: bind finds the included container by id as a
   * plain View and passes it to LoadingLayoutBinding.bind, so that layout's children are reached
   * through this object.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final CheckBox localAccreditationCheckBox;

  @NonNull
  public final RelativeLayout localAccreditationLayout;

  @NonNull
  public final TextView localAccreditationText;

  @NonNull
  public final ImageView localDataButton;

  @NonNull
  public final RelativeLayout localDataLayout;

  /**
   * This is the same object as the root view held in rootView; bind assigns it by cast, not by id
   * lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView nfcReaderTestButton;

  @NonNull
  public final ImageView pairDeviceButton;

  @NonNull
  public final RelativeLayout pairDeviceLayout;

  @NonNull
  public final TextView pairDeviceText;

  @NonNull
  public final RelativeLayout permissionsLayout;

  @NonNull
  public final ImageView qrReaderTestButton;

  @NonNull
  public final RelativeLayout qrReadingModeLayout;

  @NonNull
  public final TextView qrReadingModeTextView;

  @NonNull
  public final LinearLayout sectionCameraLayout;

  @NonNull
  public final ImageView telpoReaderTestButton;

  @NonNull
  public final RelativeLayout testReaderNfcLayout;

  @NonNull
  public final RelativeLayout testReaderQRLayout;

  @NonNull
  public final RelativeLayout testReaderTelpoLayout;

  @NonNull
  public final CheckBox textToSpeechCheckBox;

  @NonNull
  public final TextView textToSpeechLayout;

  @NonNull
  public final ImageView textToSpeechTestImageView;

  @NonNull
  public final ImageView verifyButton;

  /**
   * Stores views that bind has already checked; it does no lookups or null checks of its own, so
   * every argument must already be resolved.
   */
  private ActivityCustomConfigAppBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView assistantViewCustomButton,
      @NonNull RelativeLayout assistantViewCustomLayout,
      @NonNull TextView assistantViewCustomText, @NonNull ImageView boxCodeButton,
      @NonNull RelativeLayout boxCodeLayout, @NonNull TextView captureModeButton,
      @NonNull RelativeLayout captureModeLayout, @NonNull ImageView deviceLinkedVehicleButton,
      @NonNull RelativeLayout deviceLinkedVehicleLayout,
      @NonNull TextView deviceLinkedVehicleText, @NonNull CustomHeaderView header,
      @NonNull CheckBox hourFormat24CheckBox, @NonNull RelativeLayout hourFormat24Layout,
      @NonNull CheckBox invertScreenCheckBox, @NonNull RelativeLayout invertScreenLayout,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull CheckBox localAccreditationCheckBox,
      @NonNull RelativeLayout localAccreditationLayout, @NonNull TextView localAccreditationText,
      @NonNull ImageView localDataButton, @NonNull RelativeLayout localDataLayout,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView nfcReaderTestButton,
      @NonNull ImageView pairDeviceButton, @NonNull RelativeLayout pairDeviceLayout,
      @NonNull TextView pairDeviceText, @NonNull RelativeLayout permissionsLayout,
      @NonNull ImageView qrReaderTestButton, @NonNull RelativeLayout qrReadingModeLayout,
      @NonNull TextView qrReadingModeTextView, @NonNull LinearLayout sectionCameraLayout,
      @NonNull ImageView telpoReaderTestButton, @NonNull RelativeLayout testReaderNfcLayout,
      @NonNull RelativeLayout testReaderQRLayout, @NonNull RelativeLayout testReaderTelpoLayout,
      @NonNull CheckBox textToSpeechCheckBox, @NonNull TextView textToSpeechLayout,
      @NonNull ImageView textToSpeechTestImageView, @NonNull ImageView verifyButton) {
    this.rootView = rootView;
    this.assistantViewCustomButton = assistantViewCustomButton;
    this.assistantViewCustomLayout = assistantViewCustomLayout;
    this.assistantViewCustomText = assistantViewCustomText;
    this.boxCodeButton = boxCodeButton;
    this.boxCodeLayout = boxCodeLayout;
    this.captureModeButton = captureModeButton;
    this.captureModeLayout = captureModeLayout;
    this.deviceLinkedVehicleButton = deviceLinkedVehicleButton;
    this.deviceLinkedVehicleLayout = deviceLinkedVehicleLayout;
    this.deviceLinkedVehicleText = deviceLinkedVehicleText;
    this.header = header;
    this.hourFormat24CheckBox = hourFormat24CheckBox;
    this.hourFormat24Layout = hourFormat24Layout;
    this.invertScreenCheckBox = invertScreenCheckBox;
    this.invertScreenLayout = invertScreenLayout;
    this.loadingLayout = loadingLayout;
    this.localAccreditationCheckBox = localAccreditationCheckBox;
    this.localAccreditationLayout = localAccreditationLayout;
    this.localAccreditationText = localAccreditationText;
    this.localDataButton = localDataButton;
    this.localDataLayout = localDataLayout;
    this.mainLayout = mainLayout;
    this.nfcReaderTestButton = nfcReaderTestButton;
    this.pairDeviceButton = pairDeviceButton;
    this.pairDeviceLayout = pairDeviceLayout;
    this.pairDeviceText = pairDeviceText;
    this.permissionsLayout = permissionsLayout;
    this.qrReaderTestButton = qrReaderTestButton;
    this.qrReadingModeLayout = qrReadingModeLayout;
    this.qrReadingModeTextView = qrReadingModeTextView;
    this.sectionCameraLayout = sectionCameraLayout;
    this.telpoReaderTestButton = telpoReaderTestButton;
    this.testReaderNfcLayout = testReaderNfcLayout;
    this.testReaderQRLayout = testReaderQRLayout;
    this.testReaderTelpoLayout = testReaderTelpoLayout;
    this.textToSpeechCheckBox = textToSpeechCheckBox;
    this.textToSpeechLayout = textToSpeechLayout;
    this.textToSpeechTestImageView = textToSpeechTestImageView;
    this.verifyButton = verifyButton;
  }

  /**
   * Gives back the RelativeLayout passed to the constructor, typed as RelativeLayout rather than
   * View so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root
   * comes back without them until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityCustomConfigAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomConfigAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. Passing parent still
    // lets it build layout params for the root, while the addView below does the attaching, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_custom_config_app, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id, in the fixed order below, and returns a
   * binding only if all are found. For each view the id variable is set before the lookup, so when
   * a lookup gives null the break leaves the block with id still naming that view. For example, if
   * assistantViewCustomButton and the nine views after it resolve but header does not, id holds
   * R.id.header at the break and the message names header's resource. rootView must be a
   * RelativeLayout, as it is cast twice.
   */
  @NonNull
  public static ActivityCustomConfigAppBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // The labeled block replaces a success flag: its end is never reached normally because the
    // last step returns, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.assistantViewCustomButton;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no descendant has the id. The result type is inferred from the variable, so a view
      // with this id but an unrelated class fails at this assignment with a ClassCastException,
      // not a null.
      ImageView assistantViewCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (assistantViewCustomButton == null) {
        break missingId;
      }

      id = R.id.assistantViewCustomLayout;
      RelativeLayout assistantViewCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (assistantViewCustomLayout == null) {
        break missingId;
      }

      id = R.id.assistantViewCustomText;
      TextView assistantViewCustomText = ViewBindings.findChildViewById(rootView, id);
      if (assistantViewCustomText == null) {
        break missingId;
      }

      id = R.id.boxCodeButton;
      ImageView boxCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (boxCodeButton == null) {
        break missingId;
      }

      id = R.id.boxCodeLayout;
      RelativeLayout boxCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxCodeLayout == null) {
        break missingId;
      }

      id = R.id.captureModeButton;
      TextView captureModeButton = ViewBindings.findChildViewById(rootView, id);
      if (captureModeButton == null) {
        break missingId;
      }

      id = R.id.captureModeLayout;
      RelativeLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureModeLayout == null) {
        break missingId;
      }

      id = R.id.deviceLinkedVehicleButton;
      ImageView deviceLinkedVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceLinkedVehicleButton == null) {
        break missingId;
      }

      id = R.id.deviceLinkedVehicleLayout;
      RelativeLayout deviceLinkedVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLinkedVehicleLayout == null) {
        break missingId;
      }

      id = R.id.deviceLinkedVehicleText;
      TextView deviceLinkedVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (deviceLinkedVehicleText == null) {
        break missingId;
      }

      id = R.id.header;
      // The view found under this id must be a CustomHeaderView or a subclass of it for the
      // implicit cast on this assignment to pass.
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hourFormat24CheckBox;
      CheckBox hourFormat24CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (hourFormat24CheckBox == null) {
        break missingId;
      }

      id = R.id.hourFormat24Layout;
      RelativeLayout hourFormat24Layout = ViewBindings.findChildViewById(rootView, id);
      if (hourFormat24Layout == null) {
        break missingId;
      }

      id = R.id.invertScreenCheckBox;
      CheckBox invertScreenCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (invertScreenCheckBox == null) {
        break missingId;
      }

      id = R.id.invertScreenLayout;
      RelativeLayout invertScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (invertScreenLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Fetched as a plain View because only the container is needed here; its own children are
      // resolved by LoadingLayoutBinding.bind on the next step, which runs only after this null
      // check passes.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.localAccreditationCheckBox;
      CheckBox localAccreditationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (localAccreditationCheckBox == null) {
        break missingId;
      }

      id = R.id.localAccreditationLayout;
      RelativeLayout localAccreditationLayout = ViewBindings.findChildViewById(rootView, id);
      if (localAccreditationLayout == null) {
        break missingId;
      }

      id = R.id.localAccreditationText;
      TextView localAccreditationText = ViewBindings.findChildViewById(rootView, id);
      if (localAccreditationText == null) {
        break missingId;
      }

      id = R.id.localDataButton;
      ImageView localDataButton = ViewBindings.findChildViewById(rootView, id);
      if (localDataButton == null) {
        break missingId;
      }

      id = R.id.localDataLayout;
      RelativeLayout localDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (localDataLayout == null) {
        break missingId;
      }

      // The root is its own mainLayout, so it is taken by cast with no id and no null check; a
      // root of another class throws ClassCastException here rather than the missing-view
      // exception below.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nfcReaderTestButton;
      ImageView nfcReaderTestButton = ViewBindings.findChildViewById(rootView, id);
      if (nfcReaderTestButton == null) {
        break missingId;
      }

      id = R.id.pairDeviceButton;
      ImageView pairDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (pairDeviceButton == null) {
        break missingId;
      }

      id = R.id.pairDeviceLayout;
      RelativeLayout pairDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairDeviceLayout == null) {
        break missingId;
      }

      id = R.id.pairDeviceText;
      TextView pairDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (pairDeviceText == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      RelativeLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.qrReaderTestButton;
      ImageView qrReaderTestButton = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderTestButton == null) {
        break missingId;
      }

      id = R.id.qrReadingModeLayout;
      RelativeLayout qrReadingModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrReadingModeLayout == null) {
        break missingId;
      }

      id = R.id.qrReadingModeTextView;
      TextView qrReadingModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrReadingModeTextView == null) {
        break missingId;
      }

      id = R.id.sectionCameraLayout;
      LinearLayout sectionCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionCameraLayout == null) {
        break missingId;
      }

      id = R.id.telpoReaderTestButton;
      ImageView telpoReaderTestButton = ViewBindings.findChildViewById(rootView, id);
      if (telpoReaderTestButton == null) {
        break missingId;
      }

      id = R.id.testReaderNfcLayout;
      RelativeLayout testReaderNfcLayout = ViewBindings.findChildViewById(rootView, id);
      if (testReaderNfcLayout == null) {
        break missingId;
      }

      id = R.id.testReaderQRLayout;
      RelativeLayout testReaderQRLayout = ViewBindings.findChildViewById(rootView, id);
      if (testReaderQRLayout == null) {
        break missingId;
      }

      id = R.id.testReaderTelpoLayout;
      RelativeLayout testReaderTelpoLayout = ViewBindings.findChildViewById(rootView, id);
      if (testReaderTelpoLayout == null) {
        break missingId;
      }

      id = R.id.textToSpeechCheckBox;
      CheckBox textToSpeechCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechCheckBox == null) {
        break missingId;
      }

      id = R.id.textToSpeechLayout;
      TextView textToSpeechLayout = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechLayout == null) {
        break missingId;
      }

      id = R.id.textToSpeechTestImageView;
      ImageView textToSpeechTestImageView = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeechTestImageView == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      ImageView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // All checks passed; the root is cast again for the constructor, and binding_loadingLayout,
      // not the raw View, fills the loadingLayout slot.
      return new ActivityCustomConfigAppBinding((RelativeLayout) rootView,
          assistantViewCustomButton, assistantViewCustomLayout, assistantViewCustomText,
          boxCodeButton, boxCodeLayout, captureModeButton, captureModeLayout,
          deviceLinkedVehicleButton, deviceLinkedVehicleLayout, deviceLinkedVehicleText, header,
          hourFormat24CheckBox, hourFormat24Layout, invertScreenCheckBox, invertScreenLayout,
          binding_loadingLayout, localAccreditationCheckBox, localAccreditationLayout,
          localAccreditationText, localDataButton, localDataLayout, mainLayout, nfcReaderTestButton,
          pairDeviceButton, pairDeviceLayout, pairDeviceText, permissionsLayout, qrReaderTestButton,
          qrReadingModeLayout, qrReadingModeTextView, sectionCameraLayout, telpoReaderTestButton,
          testReaderNfcLayout, testReaderQRLayout, testReaderTelpoLayout, textToSpeechCheckBox,
          textToSpeechLayout, textToSpeechTestImageView, verifyButton);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name in
    // package:type/entry form, such as one ending in id/verifyButton when that was the first view
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so the failure appears as an unchecked
    // exception at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
