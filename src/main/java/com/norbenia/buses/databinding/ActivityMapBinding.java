/*
 * Builds a typed holder for the views of the R.layout.activity_map layout, so callers reach each
 * child through a final field instead of repeated id lookups. The inflate overloads build the view
 * tree from that layout and hand its root to bind. bind resolves every required id beneath the
 * root, wraps each included sub-layout in its own binding object, and passes everything to the
 * private constructor. bind is the only path that creates an instance, so a returned binding
 * always has every field filled; a required id that cannot be found makes bind throw instead. The
 * root must be a RelativeLayout, and getRoot returns that same view.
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
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMapBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object stored in mainLayout,
   * because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.actionButtons below the root. This and every other plain view field holds
   * whatever view bind found at its id, cast to the declared type, so the layout must put a view
   * of that class or a subclass at the id.
   */
  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final AppCompatImageView barrierTelpoButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout capacityTelpoLayout;

  @NonNull
  public final TextView capacityTelpoTextView;

  @NonNull
  public final Button closeDepartureButton;

  @NonNull
  public final RelativeLayout containerMap;

  @NonNull
  public final ImageView customValidationButton;

  @NonNull
  public final EditText customValidationEditText;

  @NonNull
  public final TextView customValidationLabel;

  @NonNull
  public final RelativeLayout customValidationLayout;

  @NonNull
  public final TextView descriptionInfoInternalLeg;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class or a
   * subclass at R.id.deviceTelpoCommunityLogo, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView deviceTelpoCommunityLogo;

  @NonNull
  public final LinearLayout deviceTelpoDriverName;

  @NonNull
  public final TextView deviceTelpoDriverNameHint;

  @NonNull
  public final RelativeLayout deviceTelpoLayout;

  @NonNull
  public final TextView deviceTelpoService;

  @NonNull
  public final LinearLayout deviceTelpoTopLayout;

  @NonNull
  public final TextView driverInternalRoute;

  /**
   * Declared as TableLayout, not LinearLayout, so bind's cast accepts only a TableLayout or
   * subclass at this id.
   */
  @NonNull
  public final TableLayout endDepartureStatisticsFlexible;

  @NonNull
  public final Button endInfoInternalLeg;

  @NonNull
  public final LinearLayout endInfoLayout;

  /**
   * Holds a binding object for an included layout rather than a view; bind builds it from the view
   * found at R.id.establishedContainerMap, and that layout's own children are reached through this
   * object.
   */
  @NonNull
  public final EstablishedContainerMapBinding establishedContainerMap;

  /**
   * Same pattern as establishedContainerMap, built from the view found at
   * R.id.flexibleContainerMap.
   */
  @NonNull
  public final FlexibleContainerMapBinding flexibleContainerMap;

  @NonNull
  public final LinearLayout flexibleLayout;

  @NonNull
  public final RelativeLayout footerMap;

  @NonNull
  public final LinearLayout headerMap;

  @NonNull
  public final LinearLayout infoArrivalNextStop;

  @NonNull
  public final TextView infoDestinyHeaderFlexible;

  @NonNull
  public final LinearLayout infoDetailNextStop;

  @NonNull
  public final RelativeLayout infoHeaderFlexible;

  @NonNull
  public final RelativeLayout infoNextStop;

  @NonNull
  public final RelativeLayout internalLegContainerMap;

  @NonNull
  public final RelativeLayout internalLegLayout;

  @NonNull
  public final RelativeLayout internalRouteContainerMap;

  @NonNull
  public final LinearLayout internalRouteLayout;

  /**
   * Its binding type comes from the com.norbenia.pttools.databinding package, yet its view is
   * found in this layout by an id from this module's R class.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final FloatingActionButton myLocationInfoInternalLeg;

  @NonNull
  public final FloatingActionButton myLocationInternalRouteButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final AppCompatImageView orientationDeviceTelpoButton;

  @NonNull
  public final FloatingActionButton orientationInternalLeg;

  @NonNull
  public final FloatingActionButton orientationInternalRouteButton;

  @NonNull
  public final TextView passengersButton;

  @NonNull
  public final TextView passengersButtonStatistics;

  @NonNull
  public final FloatingActionButton securityAlertInternalRouteButton;

  @NonNull
  public final FloatingActionButton sharedMyLocationInfoInternalLeg;

  @NonNull
  public final Button skipButton;

  /**
   * Three fields share the StatusConnectionLayoutBinding type; each wraps the view found under its
   * own id, so they are three separate binding objects.
   */
  @NonNull
  public final StatusConnectionLayoutBinding statusConnectionDeviceTelpo;

  @NonNull
  public final StatusConnectionLayoutBinding statusConnectionInternalLegs;

  @NonNull
  public final StatusConnectionLayoutBinding statusConnectionInternalRoute;

  @NonNull
  public final TextView statusDeparture;

  @NonNull
  public final AppCompatImageView statusDepartureIcon;

  @NonNull
  public final TextView stopAddressFlexible;

  @NonNull
  public final TextView stopArrivalFlexible;

  @NonNull
  public final TextView stopNameFlexible;

  @NonNull
  public final TextView stopNumberFlexible;

  @NonNull
  public final Button stopTripInternalRoute;

  @NonNull
  public final TextView textInfoStatusOfflineSyncMap;

  @NonNull
  public final LinearLayout ticketsTelpoLayout;

  @NonNull
  public final TextView ticketsTelpoTextView;

  @NonNull
  public final TextView timeArrived;

  @NonNull
  public final TextView titleInfoInternalLeg;

  @NonNull
  public final TextView titleInfoInternalRoute;

  @NonNull
  public final TextView totalPassengers;

  @NonNull
  public final TextView totalStops;

  /**
   * Found under R.id.validating_layout, whose spelling differs from this field name; a search for
   * the field name will not find the id used in bind.
   */
  @NonNull
  public final ValidatingLayoutBinding validatingLayout;

  @NonNull
  public final RelativeLayout validationInternalLegButton;

  @NonNull
  public final AppCompatImageView validationInternalLegIcon;

  @NonNull
  public final TextView vehicleInternalRoute;

  @NonNull
  public final AppCompatImageView zoomInButton;

  @NonNull
  public final AppCompatImageView zoomOutButton;

  /**
   * Private, so instances come only from bind, which has found every argument first; the
   * constructor only stores references and does no null checks of its own.
   */
  private ActivityMapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionButtons,
      @NonNull AppCompatImageView barrierTelpoButton, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout capacityTelpoLayout, @NonNull TextView capacityTelpoTextView,
      @NonNull Button closeDepartureButton, @NonNull RelativeLayout containerMap,
      @NonNull ImageView customValidationButton, @NonNull EditText customValidationEditText,
      @NonNull TextView customValidationLabel, @NonNull RelativeLayout customValidationLayout,
      @NonNull TextView descriptionInfoInternalLeg, @NonNull CircleImageView deviceTelpoCommunityLogo,
      @NonNull LinearLayout deviceTelpoDriverName, @NonNull TextView deviceTelpoDriverNameHint,
      @NonNull RelativeLayout deviceTelpoLayout, @NonNull TextView deviceTelpoService,
      @NonNull LinearLayout deviceTelpoTopLayout, @NonNull TextView driverInternalRoute,
      @NonNull TableLayout endDepartureStatisticsFlexible, @NonNull Button endInfoInternalLeg,
      @NonNull LinearLayout endInfoLayout,
      @NonNull EstablishedContainerMapBinding establishedContainerMap,
      @NonNull FlexibleContainerMapBinding flexibleContainerMap,
      @NonNull LinearLayout flexibleLayout, @NonNull RelativeLayout footerMap,
      @NonNull LinearLayout headerMap, @NonNull LinearLayout infoArrivalNextStop,
      @NonNull TextView infoDestinyHeaderFlexible, @NonNull LinearLayout infoDetailNextStop,
      @NonNull RelativeLayout infoHeaderFlexible, @NonNull RelativeLayout infoNextStop,
      @NonNull RelativeLayout internalLegContainerMap, @NonNull RelativeLayout internalLegLayout,
      @NonNull RelativeLayout internalRouteContainerMap,
      @NonNull LinearLayout internalRouteLayout, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout,
      @NonNull FloatingActionButton myLocationInfoInternalLeg,
      @NonNull FloatingActionButton myLocationInternalRouteButton, @NonNull Button nextButton,
      @NonNull AppCompatImageView orientationDeviceTelpoButton,
      @NonNull FloatingActionButton orientationInternalLeg,
      @NonNull FloatingActionButton orientationInternalRouteButton,
      @NonNull TextView passengersButton, @NonNull TextView passengersButtonStatistics,
      @NonNull FloatingActionButton securityAlertInternalRouteButton,
      @NonNull FloatingActionButton sharedMyLocationInfoInternalLeg, @NonNull Button skipButton,
      @NonNull StatusConnectionLayoutBinding statusConnectionDeviceTelpo,
      @NonNull StatusConnectionLayoutBinding statusConnectionInternalLegs,
      @NonNull StatusConnectionLayoutBinding statusConnectionInternalRoute,
      @NonNull TextView statusDeparture, @NonNull AppCompatImageView statusDepartureIcon,
      @NonNull TextView stopAddressFlexible, @NonNull TextView stopArrivalFlexible,
      @NonNull TextView stopNameFlexible, @NonNull TextView stopNumberFlexible,
      @NonNull Button stopTripInternalRoute, @NonNull TextView textInfoStatusOfflineSyncMap,
      @NonNull LinearLayout ticketsTelpoLayout, @NonNull TextView ticketsTelpoTextView,
      @NonNull TextView timeArrived, @NonNull TextView titleInfoInternalLeg,
      @NonNull TextView titleInfoInternalRoute, @NonNull TextView totalPassengers,
      @NonNull TextView totalStops, @NonNull ValidatingLayoutBinding validatingLayout,
      @NonNull RelativeLayout validationInternalLegButton,
      @NonNull AppCompatImageView validationInternalLegIcon,
      @NonNull TextView vehicleInternalRoute, @NonNull AppCompatImageView zoomInButton,
      @NonNull AppCompatImageView zoomOutButton) {
    // The root is kept in its own field even though bind passes the same view again as mainLayout.
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.barrierTelpoButton = barrierTelpoButton;
    this.bottomLayout = bottomLayout;
    this.capacityTelpoLayout = capacityTelpoLayout;
    this.capacityTelpoTextView = capacityTelpoTextView;
    this.closeDepartureButton = closeDepartureButton;
    this.containerMap = containerMap;
    this.customValidationButton = customValidationButton;
    this.customValidationEditText = customValidationEditText;
    this.customValidationLabel = customValidationLabel;
    this.customValidationLayout = customValidationLayout;
    this.descriptionInfoInternalLeg = descriptionInfoInternalLeg;
    this.deviceTelpoCommunityLogo = deviceTelpoCommunityLogo;
    this.deviceTelpoDriverName = deviceTelpoDriverName;
    this.deviceTelpoDriverNameHint = deviceTelpoDriverNameHint;
    this.deviceTelpoLayout = deviceTelpoLayout;
    this.deviceTelpoService = deviceTelpoService;
    this.deviceTelpoTopLayout = deviceTelpoTopLayout;
    this.driverInternalRoute = driverInternalRoute;
    this.endDepartureStatisticsFlexible = endDepartureStatisticsFlexible;
    this.endInfoInternalLeg = endInfoInternalLeg;
    this.endInfoLayout = endInfoLayout;
    this.establishedContainerMap = establishedContainerMap;
    this.flexibleContainerMap = flexibleContainerMap;
    this.flexibleLayout = flexibleLayout;
    this.footerMap = footerMap;
    this.headerMap = headerMap;
    this.infoArrivalNextStop = infoArrivalNextStop;
    this.infoDestinyHeaderFlexible = infoDestinyHeaderFlexible;
    this.infoDetailNextStop = infoDetailNextStop;
    this.infoHeaderFlexible = infoHeaderFlexible;
    this.infoNextStop = infoNextStop;
    this.internalLegContainerMap = internalLegContainerMap;
    this.internalLegLayout = internalLegLayout;
    this.internalRouteContainerMap = internalRouteContainerMap;
    this.internalRouteLayout = internalRouteLayout;
    // Nested bindings are stored as given; bind built each of them before calling this
    // constructor.
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.myLocationInfoInternalLeg = myLocationInfoInternalLeg;
    this.myLocationInternalRouteButton = myLocationInternalRouteButton;
    this.nextButton = nextButton;
    this.orientationDeviceTelpoButton = orientationDeviceTelpoButton;
    this.orientationInternalLeg = orientationInternalLeg;
    this.orientationInternalRouteButton = orientationInternalRouteButton;
    this.passengersButton = passengersButton;
    this.passengersButtonStatistics = passengersButtonStatistics;
    this.securityAlertInternalRouteButton = securityAlertInternalRouteButton;
    this.sharedMyLocationInfoInternalLeg = sharedMyLocationInfoInternalLeg;
    this.skipButton = skipButton;
    this.statusConnectionDeviceTelpo = statusConnectionDeviceTelpo;
    this.statusConnectionInternalLegs = statusConnectionInternalLegs;
    this.statusConnectionInternalRoute = statusConnectionInternalRoute;
    this.statusDeparture = statusDeparture;
    this.statusDepartureIcon = statusDepartureIcon;
    this.stopAddressFlexible = stopAddressFlexible;
    this.stopArrivalFlexible = stopArrivalFlexible;
    this.stopNameFlexible = stopNameFlexible;
    this.stopNumberFlexible = stopNumberFlexible;
    this.stopTripInternalRoute = stopTripInternalRoute;
    this.textInfoStatusOfflineSyncMap = textInfoStatusOfflineSyncMap;
    this.ticketsTelpoLayout = ticketsTelpoLayout;
    this.ticketsTelpoTextView = ticketsTelpoTextView;
    this.timeArrived = timeArrived;
    this.titleInfoInternalLeg = titleInfoInternalLeg;
    this.titleInfoInternalRoute = titleInfoInternalRoute;
    this.totalPassengers = totalPassengers;
    this.totalStops = totalStops;
    this.validatingLayout = validatingLayout;
    this.validationInternalLegButton = validationInternalLegButton;
    this.validationInternalLegIcon = validationInternalLegIcon;
    this.vehicleInternalRoute = vehicleInternalRoute;
    this.zoomInButton = zoomInButton;
    // Last assignment; when the constructor returns, every field has been set from its matching
    // parameter.
    this.zoomOutButton = zoomOutButton;
  }

  /**
   * Fulfils the ViewBinding contract with the return type narrowed to RelativeLayout, so callers
   * get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached tree: no parent is given, so the root's layout attributes are not
   * resolved against a parent, and the result is attached nowhere until the caller adds it.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false is required here, because with a null parent a true value would reach
    // parent.addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; parent
   * may be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when the caller asked to attach. With it true, LayoutInflater
    // would return the parent instead of the layout root, and bind needs the root. The parent is
    // still passed so that layout parameters for the root are built from it.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the last child of parent, carrying the layout parameters the
      // inflate call created from parent.
      parent.addView(root);
    }
    // Binding runs after any attachment, so if an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated here or obtained elsewhere. On
   * success it returns a binding with all fields non-null. A missing id throws
   * NullPointerException naming it. A view of the wrong class at an id throws ClassCastException
   * at the local's assignment, where the generic result of findChildViewById is cast to the
   * declared type.
   */
  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; on the first missing one, breaks out
    // with its id so the error can name it.
    int id;
    // The labeled block lets each failed lookup jump past the return with id still holding the
    // failing resource id. The normal path leaves through the return at the end of the block, so
    // the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup, not after, so whichever lookup fails leaves its own id for
      // the error message.
      id = R.id.actionButtons;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, which is why mainLayout later takes the root directly instead of looking it
      // up.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      // Every later plain lookup repeats this shape: set id, look up with the local's declared
      // type, and break on null.
      id = R.id.barrierTelpoButton;
      AppCompatImageView barrierTelpoButton = ViewBindings.findChildViewById(rootView, id);
      if (barrierTelpoButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.capacityTelpoLayout;
      LinearLayout capacityTelpoLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacityTelpoLayout == null) {
        break missingId;
      }

      id = R.id.capacityTelpoTextView;
      TextView capacityTelpoTextView = ViewBindings.findChildViewById(rootView, id);
      if (capacityTelpoTextView == null) {
        break missingId;
      }

      id = R.id.closeDepartureButton;
      Button closeDepartureButton = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first five ids resolve but R.id.closeDepartureButton is absent, id is left
      // as R.id.closeDepartureButton and the message names that id, even if ids looked up later
      // are missing too.
      if (closeDepartureButton == null) {
        break missingId;
      }

      id = R.id.containerMap;
      RelativeLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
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

      id = R.id.descriptionInfoInternalLeg;
      TextView descriptionInfoInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInfoInternalLeg == null) {
        break missingId;
      }

      id = R.id.deviceTelpoCommunityLogo;
      // The result is cast to CircleImageView at this assignment, so any other class of view at
      // this id fails here rather than at the null check.
      CircleImageView deviceTelpoCommunityLogo = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoCommunityLogo == null) {
        break missingId;
      }

      id = R.id.deviceTelpoDriverName;
      LinearLayout deviceTelpoDriverName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoDriverName == null) {
        break missingId;
      }

      id = R.id.deviceTelpoDriverNameHint;
      TextView deviceTelpoDriverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoDriverNameHint == null) {
        break missingId;
      }

      id = R.id.deviceTelpoLayout;
      RelativeLayout deviceTelpoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoLayout == null) {
        break missingId;
      }

      id = R.id.deviceTelpoService;
      TextView deviceTelpoService = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoService == null) {
        break missingId;
      }

      id = R.id.deviceTelpoTopLayout;
      LinearLayout deviceTelpoTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceTelpoTopLayout == null) {
        break missingId;
      }

      id = R.id.driverInternalRoute;
      TextView driverInternalRoute = ViewBindings.findChildViewById(rootView, id);
      if (driverInternalRoute == null) {
        break missingId;
      }

      id = R.id.endDepartureStatisticsFlexible;
      // TableLayout extends LinearLayout, so a TableLayout at this id passes the cast, while a
      // plain LinearLayout at the same id would raise ClassCastException.
      TableLayout endDepartureStatisticsFlexible = ViewBindings.findChildViewById(rootView, id);
      if (endDepartureStatisticsFlexible == null) {
        break missingId;
      }

      id = R.id.endInfoInternalLeg;
      Button endInfoInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (endInfoInternalLeg == null) {
        break missingId;
      }

      id = R.id.endInfoLayout;
      LinearLayout endInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (endInfoLayout == null) {
        break missingId;
      }

      id = R.id.establishedContainerMap;
      // An included layout is first found as a plain View, because only its presence is checked
      // here; the typed wrapper is made in the next step.
      View establishedContainerMap = ViewBindings.findChildViewById(rootView, id);
      if (establishedContainerMap == null) {
        break missingId;
      }
      // Wraps the found view in its own binding type; the outer method does no further check on
      // the result before passing it to the constructor.
      EstablishedContainerMapBinding binding_establishedContainerMap = EstablishedContainerMapBinding.bind(establishedContainerMap);

      id = R.id.flexibleContainerMap;
      View flexibleContainerMap = ViewBindings.findChildViewById(rootView, id);
      if (flexibleContainerMap == null) {
        break missingId;
      }
      // Same two steps as the established container: a presence check on the plain view, then a
      // nested bind.
      FlexibleContainerMapBinding binding_flexibleContainerMap = FlexibleContainerMapBinding.bind(flexibleContainerMap);

      id = R.id.flexibleLayout;
      LinearLayout flexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexibleLayout == null) {
        break missingId;
      }

      id = R.id.footerMap;
      RelativeLayout footerMap = ViewBindings.findChildViewById(rootView, id);
      if (footerMap == null) {
        break missingId;
      }

      id = R.id.headerMap;
      LinearLayout headerMap = ViewBindings.findChildViewById(rootView, id);
      if (headerMap == null) {
        break missingId;
      }

      id = R.id.infoArrivalNextStop;
      LinearLayout infoArrivalNextStop = ViewBindings.findChildViewById(rootView, id);
      if (infoArrivalNextStop == null) {
        break missingId;
      }

      id = R.id.infoDestinyHeaderFlexible;
      TextView infoDestinyHeaderFlexible = ViewBindings.findChildViewById(rootView, id);
      if (infoDestinyHeaderFlexible == null) {
        break missingId;
      }

      id = R.id.infoDetailNextStop;
      LinearLayout infoDetailNextStop = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailNextStop == null) {
        break missingId;
      }

      id = R.id.infoHeaderFlexible;
      RelativeLayout infoHeaderFlexible = ViewBindings.findChildViewById(rootView, id);
      if (infoHeaderFlexible == null) {
        break missingId;
      }

      id = R.id.infoNextStop;
      RelativeLayout infoNextStop = ViewBindings.findChildViewById(rootView, id);
      if (infoNextStop == null) {
        break missingId;
      }

      id = R.id.internalLegContainerMap;
      RelativeLayout internalLegContainerMap = ViewBindings.findChildViewById(rootView, id);
      if (internalLegContainerMap == null) {
        break missingId;
      }

      id = R.id.internalLegLayout;
      RelativeLayout internalLegLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalLegLayout == null) {
        break missingId;
      }

      id = R.id.internalRouteContainerMap;
      RelativeLayout internalRouteContainerMap = ViewBindings.findChildViewById(rootView, id);
      if (internalRouteContainerMap == null) {
        break missingId;
      }

      id = R.id.internalRouteLayout;
      LinearLayout internalRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalRouteLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // The view at R.id.loadingLayout is found in this tree, then handed to a binding class from
      // the com.norbenia.pttools package.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root is cast here, midway through the lookups. If it is not a RelativeLayout,
      // ClassCastException is raised at this point, but only when every earlier lookup succeeded,
      // since a missing id before this line breaks out first.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.myLocationInfoInternalLeg;
      // Typed as the Material library's FloatingActionButton; the layout must use that class or a
      // subclass at this id.
      FloatingActionButton myLocationInfoInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (myLocationInfoInternalLeg == null) {
        break missingId;
      }

      id = R.id.myLocationInternalRouteButton;
      FloatingActionButton myLocationInternalRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationInternalRouteButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.orientationDeviceTelpoButton;
      AppCompatImageView orientationDeviceTelpoButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationDeviceTelpoButton == null) {
        break missingId;
      }

      id = R.id.orientationInternalLeg;
      FloatingActionButton orientationInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (orientationInternalLeg == null) {
        break missingId;
      }

      id = R.id.orientationInternalRouteButton;
      FloatingActionButton orientationInternalRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationInternalRouteButton == null) {
        break missingId;
      }

      id = R.id.passengersButton;
      TextView passengersButton = ViewBindings.findChildViewById(rootView, id);
      if (passengersButton == null) {
        break missingId;
      }

      id = R.id.passengersButtonStatistics;
      TextView passengersButtonStatistics = ViewBindings.findChildViewById(rootView, id);
      if (passengersButtonStatistics == null) {
        break missingId;
      }

      id = R.id.securityAlertInternalRouteButton;
      FloatingActionButton securityAlertInternalRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (securityAlertInternalRouteButton == null) {
        break missingId;
      }

      id = R.id.sharedMyLocationInfoInternalLeg;
      FloatingActionButton sharedMyLocationInfoInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (sharedMyLocationInfoInternalLeg == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.statusConnectionDeviceTelpo;
      View statusConnectionDeviceTelpo = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionDeviceTelpo == null) {
        break missingId;
      }
      // First of three status-connection includes. Each is found under its own id and bound
      // separately, giving three distinct StatusConnectionLayoutBinding objects of one type.
      StatusConnectionLayoutBinding binding_statusConnectionDeviceTelpo = StatusConnectionLayoutBinding.bind(statusConnectionDeviceTelpo);

      id = R.id.statusConnectionInternalLegs;
      View statusConnectionInternalLegs = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionInternalLegs == null) {
        break missingId;
      }
      // Second copy of the same included layout, bound from the view at
      // R.id.statusConnectionInternalLegs.
      StatusConnectionLayoutBinding binding_statusConnectionInternalLegs = StatusConnectionLayoutBinding.bind(statusConnectionInternalLegs);

      id = R.id.statusConnectionInternalRoute;
      View statusConnectionInternalRoute = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionInternalRoute == null) {
        break missingId;
      }
      // Third copy, bound from the view at R.id.statusConnectionInternalRoute.
      StatusConnectionLayoutBinding binding_statusConnectionInternalRoute = StatusConnectionLayoutBinding.bind(statusConnectionInternalRoute);

      id = R.id.statusDeparture;
      TextView statusDeparture = ViewBindings.findChildViewById(rootView, id);
      if (statusDeparture == null) {
        break missingId;
      }

      id = R.id.statusDepartureIcon;
      AppCompatImageView statusDepartureIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusDepartureIcon == null) {
        break missingId;
      }

      id = R.id.stopAddressFlexible;
      TextView stopAddressFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopAddressFlexible == null) {
        break missingId;
      }

      id = R.id.stopArrivalFlexible;
      TextView stopArrivalFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopArrivalFlexible == null) {
        break missingId;
      }

      id = R.id.stopNameFlexible;
      TextView stopNameFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopNameFlexible == null) {
        break missingId;
      }

      id = R.id.stopNumberFlexible;
      TextView stopNumberFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopNumberFlexible == null) {
        break missingId;
      }

      id = R.id.stopTripInternalRoute;
      Button stopTripInternalRoute = ViewBindings.findChildViewById(rootView, id);
      if (stopTripInternalRoute == null) {
        break missingId;
      }

      id = R.id.textInfoStatusOfflineSyncMap;
      TextView textInfoStatusOfflineSyncMap = ViewBindings.findChildViewById(rootView, id);
      if (textInfoStatusOfflineSyncMap == null) {
        break missingId;
      }

      id = R.id.ticketsTelpoLayout;
      LinearLayout ticketsTelpoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsTelpoLayout == null) {
        break missingId;
      }

      id = R.id.ticketsTelpoTextView;
      TextView ticketsTelpoTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketsTelpoTextView == null) {
        break missingId;
      }

      id = R.id.timeArrived;
      TextView timeArrived = ViewBindings.findChildViewById(rootView, id);
      if (timeArrived == null) {
        break missingId;
      }

      id = R.id.titleInfoInternalLeg;
      TextView titleInfoInternalLeg = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoInternalLeg == null) {
        break missingId;
      }

      id = R.id.titleInfoInternalRoute;
      TextView titleInfoInternalRoute = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoInternalRoute == null) {
        break missingId;
      }

      id = R.id.totalPassengers;
      TextView totalPassengers = ViewBindings.findChildViewById(rootView, id);
      if (totalPassengers == null) {
        break missingId;
      }

      id = R.id.totalStops;
      TextView totalStops = ViewBindings.findChildViewById(rootView, id);
      if (totalStops == null) {
        break missingId;
      }

      // The only snake_case id in this method; the local and the field still use the name
      // validatingLayout.
      id = R.id.validating_layout;
      View validatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (validatingLayout == null) {
        break missingId;
      }
      // Wraps the view in ValidatingLayoutBinding from the pttools package, the same way
      // loadingLayout is handled.
      ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

      id = R.id.validationInternalLegButton;
      RelativeLayout validationInternalLegButton = ViewBindings.findChildViewById(rootView, id);
      if (validationInternalLegButton == null) {
        break missingId;
      }

      id = R.id.validationInternalLegIcon;
      AppCompatImageView validationInternalLegIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationInternalLegIcon == null) {
        break missingId;
      }

      id = R.id.vehicleInternalRoute;
      TextView vehicleInternalRoute = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInternalRoute == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      AppCompatImageView zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      // Last required lookup; getting past it means every id in this method resolved.
      id = R.id.zoomOutButton;
      AppCompatImageView zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the long runs of TextView, so swapping a pair would still compile and would
      // bind those fields to each other's views. The cast root and mainLayout here are the same
      // object.
      return new ActivityMapBinding((RelativeLayout) rootView, actionButtons, barrierTelpoButton,
          bottomLayout, capacityTelpoLayout, capacityTelpoTextView, closeDepartureButton,
          containerMap, customValidationButton, customValidationEditText, customValidationLabel,
          customValidationLayout, descriptionInfoInternalLeg, deviceTelpoCommunityLogo,
          deviceTelpoDriverName, deviceTelpoDriverNameHint, deviceTelpoLayout, deviceTelpoService,
          deviceTelpoTopLayout, driverInternalRoute, endDepartureStatisticsFlexible,
          endInfoInternalLeg, endInfoLayout, binding_establishedContainerMap,
          binding_flexibleContainerMap, flexibleLayout, footerMap, headerMap, infoArrivalNextStop,
          infoDestinyHeaderFlexible, infoDetailNextStop, infoHeaderFlexible, infoNextStop,
          internalLegContainerMap, internalLegLayout, internalRouteContainerMap,
          internalRouteLayout, binding_loadingLayout, mainLayout, myLocationInfoInternalLeg,
          myLocationInternalRouteButton, nextButton, orientationDeviceTelpoButton,
          orientationInternalLeg, orientationInternalRouteButton, passengersButton,
          passengersButtonStatistics, securityAlertInternalRouteButton,
          sharedMyLocationInfoInternalLeg, skipButton, binding_statusConnectionDeviceTelpo,
          binding_statusConnectionInternalLegs, binding_statusConnectionInternalRoute,
          statusDeparture, statusDepartureIcon, stopAddressFlexible, stopArrivalFlexible,
          stopNameFlexible, stopNumberFlexible, stopTripInternalRoute, textInfoStatusOfflineSyncMap,
          ticketsTelpoLayout, ticketsTelpoTextView, timeArrived, titleInfoInternalLeg,
          titleInfoInternalRoute, totalPassengers, totalStops, binding_validatingLayout,
          validationInternalLegButton, validationInternalLegIcon, vehicleInternalRoute, zoomInButton,
          zoomOutButton);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its full
    // resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, and the exception type is
    // NullPointerException, so callers catching other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
