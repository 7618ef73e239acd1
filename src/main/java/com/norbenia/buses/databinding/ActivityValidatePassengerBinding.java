/*
 * Holds typed references to the views of the activity_validate_passenger layout that bind looks
 * up, so callers use fields instead of repeated id lookups. The inflate methods build the view
 * tree from the layout and hand its root to bind, and bind is also the entry point when the tree
 * already exists. bind looks each required view up under the root, wraps the two included
 * sub-layouts in their own binding classes, and passes everything to the private constructor. An
 * instance therefore exists only when every lookup succeeded; the first missing id stops bind with
 * a NullPointerException naming that id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Only bind creates instances, and it returns one only after all lookups are non-null, so every
 * public field can be read without null checks for the life of the binding.
 */
public final class ActivityValidatePassengerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also passes this same object as mainLayout, so both fields refer to
   * one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ImageView barrierButton;

  /**
   * PreviewView comes from the CameraX view package.
   */
  @NonNull
  public final PreviewView cameraPreview;

  /**
   * A DecoratedBarcodeView from the journeyapps barcode scanner library; it and the CameraX
   * preview above are both required by bind, so the layout must hold both.
   */
  @NonNull
  public final DecoratedBarcodeView cameraPreview2;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final LinearLayout capacityLayout;

  @NonNull
  public final Button captureCodeButton;

  @NonNull
  public final LinearLayout containerBottomLeft;

  @NonNull
  public final ImageView customValidationButton;

  @NonNull
  public final EditText customValidationEditText;

  @NonNull
  public final TextView customValidationLabel;

  @NonNull
  public final RelativeLayout customValidationLayout;

  @NonNull
  public final RelativeLayout externalReaderMode;

  @NonNull
  public final TextView externalReaderText;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final LinearLayout footerCameraViewLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconFullBus;

  @NonNull
  public final ImageView iconValidateCard;

  @NonNull
  public final ImageView iconValidationManual;

  @NonNull
  public final LinearLayout infoStatusNetwork;

  @NonNull
  public final RelativeLayout lastAssignedSeat;

  @NonNull
  public final TextView lastAssignedSeatText;

  /**
   * A nested binding for the included loading layout, not a View; its root view is reached through
   * loadingLayout.getRoot().
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Not found by id: bind fills it with the root view itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout notSyncedLayout;

  @NonNull
  public final TextView notSyncedValidations;

  @NonNull
  public final TextView offlineText;

  /**
   * Typed as AppCompatImageView, so the view under this id must be that class or a subclass; a
   * plain ImageView there would fail the cast at its lookup.
   */
  @NonNull
  public final AppCompatImageView qrIcon;

  @NonNull
  public final ImageView reFocus;

  @NonNull
  public final AppCompatImageView reTextToSpeech;

  @NonNull
  public final RelativeLayout readerNfc;

  @NonNull
  public final RelativeLayout readerUSB;

  @NonNull
  public final TextView rounds;

  @NonNull
  public final LinearLayout roundsLayout;

  @NonNull
  public final TextView scanLabel;

  @NonNull
  public final TextView seat;

  @NonNull
  public final ImageView seatIcon;

  @NonNull
  public final TextView tickets;

  @NonNull
  public final LinearLayout ticketsAndNotSyncedLayout;

  @NonNull
  public final LinearLayout ticketsLayout;

  @NonNull
  public final TextView validateCardText;

  /**
   * Nested binding for the included validating layout, built by ValidatingLayoutBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final ValidatingLayoutBinding validatingLayout;

  @NonNull
  public final LinearLayout validationManual;

  @NonNull
  public final LinearLayout validationManualFullBus;

  @NonNull
  public final TextView validationManualFullBusText;

  @NonNull
  public final TextView validationManualText;

  @NonNull
  public final LinearLayout validationWithNfc;

  /**
   * Private so that bind is the only caller; it stores its arguments without checks, relying on
   * bind to have rejected nulls. Many parameters share a type, so two swapped arguments of the
   * same type would still compile and silently attach views to the wrong fields.
   */
  private ActivityValidatePassengerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ImageView barrierButton,
      @NonNull PreviewView cameraPreview, @NonNull DecoratedBarcodeView cameraPreview2,
      @NonNull TextView capacity, @NonNull LinearLayout capacityLayout,
      @NonNull Button captureCodeButton, @NonNull LinearLayout containerBottomLeft,
      @NonNull ImageView customValidationButton, @NonNull EditText customValidationEditText,
      @NonNull TextView customValidationLabel, @NonNull RelativeLayout customValidationLayout,
      @NonNull RelativeLayout externalReaderMode, @NonNull TextView externalReaderText,
      @NonNull ImageView flashButton, @NonNull LinearLayout footerCameraViewLayout,
      @NonNull RelativeLayout header, @NonNull ImageView iconFullBus,
      @NonNull ImageView iconValidateCard, @NonNull ImageView iconValidationManual,
      @NonNull LinearLayout infoStatusNetwork, @NonNull RelativeLayout lastAssignedSeat,
      @NonNull TextView lastAssignedSeatText, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout notSyncedLayout,
      @NonNull TextView notSyncedValidations, @NonNull TextView offlineText,
      @NonNull AppCompatImageView qrIcon, @NonNull ImageView reFocus,
      @NonNull AppCompatImageView reTextToSpeech, @NonNull RelativeLayout readerNfc,
      @NonNull RelativeLayout readerUSB, @NonNull TextView rounds, @NonNull LinearLayout roundsLayout,
      @NonNull TextView scanLabel, @NonNull TextView seat, @NonNull ImageView seatIcon,
      @NonNull TextView tickets, @NonNull LinearLayout ticketsAndNotSyncedLayout,
      @NonNull LinearLayout ticketsLayout, @NonNull TextView validateCardText,
      @NonNull ValidatingLayoutBinding validatingLayout, @NonNull LinearLayout validationManual,
      @NonNull LinearLayout validationManualFullBus,
      @NonNull TextView validationManualFullBusText, @NonNull TextView validationManualText,
      @NonNull LinearLayout validationWithNfc) {
    // Plain assignments in parameter order; the fields reference the live views inside the tree,
    // not copies.
    this.rootView = rootView;
    this.back = back;
    this.barrierButton = barrierButton;
    this.cameraPreview = cameraPreview;
    this.cameraPreview2 = cameraPreview2;
    this.capacity = capacity;
    this.capacityLayout = capacityLayout;
    this.captureCodeButton = captureCodeButton;
    this.containerBottomLeft = containerBottomLeft;
    this.customValidationButton = customValidationButton;
    this.customValidationEditText = customValidationEditText;
    this.customValidationLabel = customValidationLabel;
    this.customValidationLayout = customValidationLayout;
    this.externalReaderMode = externalReaderMode;
    this.externalReaderText = externalReaderText;
    this.flashButton = flashButton;
    this.footerCameraViewLayout = footerCameraViewLayout;
    this.header = header;
    this.iconFullBus = iconFullBus;
    this.iconValidateCard = iconValidateCard;
    this.iconValidationManual = iconValidationManual;
    this.infoStatusNetwork = infoStatusNetwork;
    this.lastAssignedSeat = lastAssignedSeat;
    this.lastAssignedSeatText = lastAssignedSeatText;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.notSyncedLayout = notSyncedLayout;
    this.notSyncedValidations = notSyncedValidations;
    this.offlineText = offlineText;
    this.qrIcon = qrIcon;
    this.reFocus = reFocus;
    this.reTextToSpeech = reTextToSpeech;
    this.readerNfc = readerNfc;
    this.readerUSB = readerUSB;
    this.rounds = rounds;
    this.roundsLayout = roundsLayout;
    this.scanLabel = scanLabel;
    this.seat = seat;
    this.seatIcon = seatIcon;
    this.tickets = tickets;
    this.ticketsAndNotSyncedLayout = ticketsAndNotSyncedLayout;
    this.ticketsLayout = ticketsLayout;
    this.validateCardText = validateCardText;
    this.validatingLayout = validatingLayout;
    this.validationManual = validationManual;
    this.validationManualFullBus = validationManualFullBus;
    this.validationManualFullBusText = validationManualFullBusText;
    this.validationManualText = validationManualText;
    this.validationWithNfc = validationWithNfc;
  }

  /**
   * Satisfies ViewBinding; the returned view is the root that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
   * into layout params until it is added to some parent.
   */
  @NonNull
  public static ActivityValidatePassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the new root is added to parent,
   * and parent must then be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityValidatePassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params from parent while leaving
    // attachment to the flag below, so the returned binding always wraps the new root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_validate_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attachment, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on an existing tree as well as a freshly inflated one; rootView must itself be a
   * RelativeLayout, since it is cast twice below, and must contain every required id among its
   * descendants.
   */
  @NonNull
  public static ActivityValidatePassengerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The only normal exit from this labeled block is the return at its end; every break skips
    // that return and falls through to the throw below.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so the cast to AppCompatImageView happens at this
      // assignment; a view of the wrong class under this id fails with ClassCastException rather
      // than the missing-view message.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrierButton;
      ImageView barrierButton = ViewBindings.findChildViewById(rootView, id);
      if (barrierButton == null) {
        break missingId;
      }

      // Lookups run in order of id name, so when several views are missing the error names the
      // first in that order, for example cameraPreview ahead of cameraPreview2.
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cameraPreview2;
      DecoratedBarcodeView cameraPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview2 == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacityLayout;
      LinearLayout capacityLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacityLayout == null) {
        break missingId;
      }

      id = R.id.captureCodeButton;
      Button captureCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (captureCodeButton == null) {
        break missingId;
      }

      id = R.id.containerBottomLeft;
      LinearLayout containerBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomLeft == null) {
        break missingId;
      }

      id = R.id.customValidationButton;
      ImageView customValidationButton = ViewBindings.findChildViewById(rootView, id);
      if (customValidationButton == null) {
        break missingId;
      }

      id = R.id.customValidationEditText;
      EditText customValidationEditText = ViewBindings.findChildViewById(rootView, id);
      if (customValidationEditText == null) {
        break missingId;
      }

      id = R.id.customValidationLabel;
      TextView customValidationLabel = ViewBindings.findChildViewById(rootView, id);
      if (customValidationLabel == null) {
        break missingId;
      }

      id = R.id.customValidationLayout;
      RelativeLayout customValidationLayout = ViewBindings.findChildViewById(rootView, id);
      if (customValidationLayout == null) {
        break missingId;
      }

      id = R.id.externalReaderMode;
      RelativeLayout externalReaderMode = ViewBindings.findChildViewById(rootView, id);
      if (externalReaderMode == null) {
        break missingId;
      }

      id = R.id.externalReaderText;
      TextView externalReaderText = ViewBindings.findChildViewById(rootView, id);
      if (externalReaderText == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.footerCameraViewLayout;
      LinearLayout footerCameraViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerCameraViewLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconFullBus;
      ImageView iconFullBus = ViewBindings.findChildViewById(rootView, id);
      if (iconFullBus == null) {
        break missingId;
      }

      id = R.id.iconValidateCard;
      ImageView iconValidateCard = ViewBindings.findChildViewById(rootView, id);
      if (iconValidateCard == null) {
        break missingId;
      }

      id = R.id.iconValidationManual;
      ImageView iconValidationManual = ViewBindings.findChildViewById(rootView, id);
      if (iconValidationManual == null) {
        break missingId;
      }

      id = R.id.infoStatusNetwork;
      LinearLayout infoStatusNetwork = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusNetwork == null) {
        break missingId;
      }

      id = R.id.lastAssignedSeat;
      RelativeLayout lastAssignedSeat = ViewBindings.findChildViewById(rootView, id);
      if (lastAssignedSeat == null) {
        break missingId;
      }

      id = R.id.lastAssignedSeatText;
      TextView lastAssignedSeatText = ViewBindings.findChildViewById(rootView, id);
      if (lastAssignedSeatText == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Fetched as a plain View because it is the root of an included layout; only its existence
      // is checked here, and LoadingLayoutBinding.bind handles its children next.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Any failure inside LoadingLayoutBinding.bind surfaces from this call, before the lookups
      // that follow, and not through this method's own missing-id message.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // mainLayout is the root itself rather than a child lookup, so it needs no null check; the
      // cast throws ClassCastException if the root is not a RelativeLayout, before the later ids
      // are checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.notSyncedLayout;
      LinearLayout notSyncedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedLayout == null) {
        break missingId;
      }

      id = R.id.notSyncedValidations;
      TextView notSyncedValidations = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedValidations == null) {
        break missingId;
      }

      id = R.id.offlineText;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.qrIcon;
      AppCompatImageView qrIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      id = R.id.reTextToSpeech;
      AppCompatImageView reTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (reTextToSpeech == null) {
        break missingId;
      }

      id = R.id.readerNfc;
      RelativeLayout readerNfc = ViewBindings.findChildViewById(rootView, id);
      if (readerNfc == null) {
        break missingId;
      }

      id = R.id.readerUSB;
      RelativeLayout readerUSB = ViewBindings.findChildViewById(rootView, id);
      if (readerUSB == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextView rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.roundsLayout;
      LinearLayout roundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsLayout == null) {
        break missingId;
      }

      id = R.id.scanLabel;
      TextView scanLabel = ViewBindings.findChildViewById(rootView, id);
      if (scanLabel == null) {
        break missingId;
      }

      id = R.id.seat;
      TextView seat = ViewBindings.findChildViewById(rootView, id);
      if (seat == null) {
        break missingId;
      }

      id = R.id.seatIcon;
      ImageView seatIcon = ViewBindings.findChildViewById(rootView, id);
      if (seatIcon == null) {
        break missingId;
      }

      id = R.id.tickets;
      TextView tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.ticketsAndNotSyncedLayout;
      LinearLayout ticketsAndNotSyncedLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAndNotSyncedLayout == null) {
        break missingId;
      }

      id = R.id.ticketsLayout;
      LinearLayout ticketsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsLayout == null) {
        break missingId;
      }

      id = R.id.validateCardText;
      TextView validateCardText = ViewBindings.findChildViewById(rootView, id);
      if (validateCardText == null) {
        break missingId;
      }

      id = R.id.validatingLayout;
      // Same pattern as loadingLayout: the include's root must exist, then its own binding class
      // handles what lies inside it.
      View validatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (validatingLayout == null) {
        break missingId;
      }
      // Runs before the last five lookups, so a problem inside the included validating layout is
      // raised even if later ids are also missing.
      ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

      id = R.id.validationManual;
      LinearLayout validationManual = ViewBindings.findChildViewById(rootView, id);
      if (validationManual == null) {
        break missingId;
      }

      id = R.id.validationManualFullBus;
      LinearLayout validationManualFullBus = ViewBindings.findChildViewById(rootView, id);
      if (validationManualFullBus == null) {
        break missingId;
      }

      id = R.id.validationManualFullBusText;
      TextView validationManualFullBusText = ViewBindings.findChildViewById(rootView, id);
      if (validationManualFullBusText == null) {
        break missingId;
      }

      id = R.id.validationManualText;
      TextView validationManualText = ViewBindings.findChildViewById(rootView, id);
      if (validationManualText == null) {
        break missingId;
      }

      id = R.id.validationWithNfc;
      LinearLayout validationWithNfc = ViewBindings.findChildViewById(rootView, id);
      if (validationWithNfc == null) {
        // Last required id; passing this check means every local passed below is non-null.
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order; the two
      // included layouts go in as their binding objects, not their raw views.
      return new ActivityValidatePassengerBinding((RelativeLayout) rootView, back, barrierButton,
          cameraPreview, cameraPreview2, capacity, capacityLayout, captureCodeButton,
          containerBottomLeft, customValidationButton, customValidationEditText,
          customValidationLabel, customValidationLayout, externalReaderMode, externalReaderText,
          flashButton, footerCameraViewLayout, header, iconFullBus, iconValidateCard,
          iconValidationManual, infoStatusNetwork, lastAssignedSeat, lastAssignedSeatText,
          binding_loadingLayout, mainLayout, notSyncedLayout, notSyncedValidations, offlineText,
          qrIcon, reFocus, reTextToSpeech, readerNfc, readerUSB, rounds, roundsLayout, scanLabel,
          seat, seatIcon, tickets, ticketsAndNotSyncedLayout, ticketsLayout, validateCardText,
          binding_validatingLayout, validationManual, validationManualFullBus,
          validationManualFullBusText, validationManualText, validationWithNfc);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing back view is reported with a name ending in id/back
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers are not forced to catch it, and both inflate
    // methods pass it straight through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
