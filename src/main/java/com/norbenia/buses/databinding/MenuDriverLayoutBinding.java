/*
 * Binds the menu_driver_layout views to typed fields. It makes 34 child lookups plus the root, the
 * most of the bindings shown. Both inflate overloads end in bind, which walks the required IDs in
 * alphabetical order of name. bind stops and throws at the first ID it cannot find. Otherwise it
 * casts every view and passes them all to the private constructor. The root is stored twice, as
 * the private rootView returned by getRoot and as the public menuDriverLayout field, so both refer
 * to one object.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * Only bind calls the private constructor, so after a successful bind every public field is
 * non-null and has its declared class. Code using the menu can therefore read these fields without
 * null checks.
 */
public final class MenuDriverLayoutBinding implements ViewBinding {
    /**
     * Fields are declared in alphabetical order of name. That matches the constructor's parameter
     * list and the lookup order in bind, and the three must be kept in step when a view is added
     * or removed.
     */
    public final LinearLayout bodyMenuDriverLayout;
    /**
     * Fields that share a prefix and end in Icon, Layout or Text are bound independently. bind
     * requires each one, so dropping any single view from the layout makes bind throw, even when
     * its siblings remain.
     */
    public final ImageView driverEmergencyMenuDriverIcon;
    public final LinearLayout driverEmergencyMenuDriverLayout;
    public final TextView driverEmergencyMenuDriverText;
    /**
     * exitMenuDriverBottom is typed RelativeLayout, while exitMenuDriverLayout below is typed
     * ImageView. Changing either view's class in the layout means changing the field type, the
     * constructor parameter and the cast in bind together.
     */
    public final RelativeLayout exitMenuDriverBottom;
    public final ImageView exitMenuDriverLayout;
    public final ImageView headerMenuDriverIcon;
    public final RelativeLayout headerMenuDriverLayout;
    public final TextView infoDetailMenuDriver;
    public final RelativeLayout menuDetailDriverLayout;
    public final LinearLayout menuDriverItems;
    /**
     * Never looked up. bind fills it with the cast root itself, so it is present on every instance
     * and is the same object that getRoot returns.
     */
    public final RelativeLayout menuDriverLayout;
    public final ImageView offlineValidationsMenuDriverIcon;
    public final LinearLayout offlineValidationsMenuDriverLayout;
    public final TextView offlineValidationsMenuDriverText;
    public final TextView onlineValidationsCount;
    public final ImageView passengersMenuDriverIcon;
    public final LinearLayout passengersMenuDriverLayout;
    public final TextView passengersMenuDriverText;
    public final ProgressBar progressBarMenuDriver;
    public final RelativeLayout resumeDepartureLayout;
    /**
     * Private, and reached only through getRoot; it holds the same reference as menuDriverLayout.
     */
    private final RelativeLayout rootView;
    public final TextView syncPendingValidationsCount;
    public final TextView syncTotalValidationsCount;
    public final TextView syncTotalValidationsPassedCount;
    public final TextView syncTotalValidationsRefusedCount;
    public final TextView syncValidationsCount;
    public final TextView titleMenuDriverIcon;
    public final TextView titleResumeDeparture;
    /**
     * Typed as the androidx RecyclerView imported above. A view of any other class under this ID
     * fails the cast in bind.
     */
    public final RecyclerView validationList;
    public final ImageView validationMenuDriverIcon;
    public final LinearLayout validationMenuDriverLayout;
    public final TextView validationMenuDriverText;
    public final TextView validationPassedCount;
    /**
     * Typed TableLayout rather than TextView like the neighbouring count fields, so it is a
     * container and cannot take text directly.
     */
    public final TableLayout validationPassedRefusedCount;
    public final TextView validationRefusedCount;

    /**
     * All arguments are positional, and many share the TextView type. Swapping two arguments of
     * the same type in the call from bind would still compile but bind the wrong views, so the
     * call and this list must keep the same order.
     */
    private MenuDriverLayoutBinding(RelativeLayout rootView, LinearLayout bodyMenuDriverLayout, ImageView driverEmergencyMenuDriverIcon, LinearLayout driverEmergencyMenuDriverLayout, TextView driverEmergencyMenuDriverText, RelativeLayout exitMenuDriverBottom, ImageView exitMenuDriverLayout, ImageView headerMenuDriverIcon, RelativeLayout headerMenuDriverLayout, TextView infoDetailMenuDriver, RelativeLayout menuDetailDriverLayout, LinearLayout menuDriverItems, RelativeLayout menuDriverLayout, ImageView offlineValidationsMenuDriverIcon, LinearLayout offlineValidationsMenuDriverLayout, TextView offlineValidationsMenuDriverText, TextView onlineValidationsCount, ImageView passengersMenuDriverIcon, LinearLayout passengersMenuDriverLayout, TextView passengersMenuDriverText, ProgressBar progressBarMenuDriver, RelativeLayout resumeDepartureLayout, TextView syncPendingValidationsCount, TextView syncTotalValidationsCount, TextView syncTotalValidationsPassedCount, TextView syncTotalValidationsRefusedCount, TextView syncValidationsCount, TextView titleMenuDriverIcon, TextView titleResumeDeparture, RecyclerView validationList, ImageView validationMenuDriverIcon, LinearLayout validationMenuDriverLayout, TextView validationMenuDriverText, TextView validationPassedCount, TableLayout validationPassedRefusedCount, TextView validationRefusedCount) {
        // Plain assignments with no checks of their own; bind has already ensured that no argument
        // is null.
        this.rootView = rootView;
        this.bodyMenuDriverLayout = bodyMenuDriverLayout;
        this.driverEmergencyMenuDriverIcon = driverEmergencyMenuDriverIcon;
        this.driverEmergencyMenuDriverLayout = driverEmergencyMenuDriverLayout;
        this.driverEmergencyMenuDriverText = driverEmergencyMenuDriverText;
        this.exitMenuDriverBottom = exitMenuDriverBottom;
        this.exitMenuDriverLayout = exitMenuDriverLayout;
        this.headerMenuDriverIcon = headerMenuDriverIcon;
        this.headerMenuDriverLayout = headerMenuDriverLayout;
        this.infoDetailMenuDriver = infoDetailMenuDriver;
        this.menuDetailDriverLayout = menuDetailDriverLayout;
        this.menuDriverItems = menuDriverItems;
        // Receives the same reference as rootView, because bind passes the cast root for both
        // parameters.
        this.menuDriverLayout = menuDriverLayout;
        this.offlineValidationsMenuDriverIcon = offlineValidationsMenuDriverIcon;
        this.offlineValidationsMenuDriverLayout = offlineValidationsMenuDriverLayout;
        this.offlineValidationsMenuDriverText = offlineValidationsMenuDriverText;
        this.onlineValidationsCount = onlineValidationsCount;
        this.passengersMenuDriverIcon = passengersMenuDriverIcon;
        this.passengersMenuDriverLayout = passengersMenuDriverLayout;
        this.passengersMenuDriverText = passengersMenuDriverText;
        this.progressBarMenuDriver = progressBarMenuDriver;
        this.resumeDepartureLayout = resumeDepartureLayout;
        this.syncPendingValidationsCount = syncPendingValidationsCount;
        this.syncTotalValidationsCount = syncTotalValidationsCount;
        this.syncTotalValidationsPassedCount = syncTotalValidationsPassedCount;
        this.syncTotalValidationsRefusedCount = syncTotalValidationsRefusedCount;
        this.syncValidationsCount = syncValidationsCount;
        this.titleMenuDriverIcon = titleMenuDriverIcon;
        this.titleResumeDeparture = titleResumeDeparture;
        this.validationList = validationList;
        this.validationMenuDriverIcon = validationMenuDriverIcon;
        this.validationMenuDriverLayout = validationMenuDriverLayout;
        this.validationMenuDriverText = validationMenuDriverText;
        this.validationPassedCount = validationPassedCount;
        this.validationPassedRefusedCount = validationPassedRefusedCount;
        this.validationRefusedCount = validationRefusedCount;
    }

    /**
     * Returns the stored root, narrowed to RelativeLayout; it is the same object as
     * menuDriverLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes null and false, so the second overload never reaches addView on this path, and the
     * root's layout attributes are not turned into layout params at inflation.
     */
    public static MenuDriverLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because that case calls parent.addView.
     * With false, parent may be null and only supplies layout params.
     */
    public static MenuDriverLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. With attach set it would return parent, and bind
        // would then search parent rather than this layout's own root.
        View root = inflater.inflate(R.layout.menu_driver_layout, parent, false);
        // Attaching here, after inflation, keeps root pointing at the inflated layout instead of
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs in both branches. If a required view is missing, it throws after the root has
        // already been added to parent, and the added view stays there.
        return bind(root);
    }

    /**
     * Works on any view with this layout's structure, including one inflated elsewhere. rootView
     * must be a RelativeLayout, and every ID below must exist under it with the class its cast
     * expects.
     */
    public static MenuDriverLayoutBinding bind(View rootView) {
        // id is assigned before each lookup, so when the chain stops it holds the ID that was
        // missing. IDs are visited in alphabetical order of name, so only the first missing one in
        // that order is reported. If headerMenuDriverIcon and validationList are both absent, the
        // message names headerMenuDriverIcon.
        int id = R.id.bodyMenuDriverLayout;
        // findChildViewById searches beneath rootView and returns null when no view carries the
        // ID. Each nested level is entered only after the previous view was found.
        LinearLayout bodyMenuDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bodyMenuDriverLayout);
        if (bodyMenuDriverLayout != null) {
            id = R.id.driverEmergencyMenuDriverIcon;
            ImageView driverEmergencyMenuDriverIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.driverEmergencyMenuDriverIcon);
            if (driverEmergencyMenuDriverIcon != null) {
                id = R.id.driverEmergencyMenuDriverLayout;
                LinearLayout driverEmergencyMenuDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.driverEmergencyMenuDriverLayout);
                if (driverEmergencyMenuDriverLayout != null) {
                    id = R.id.driverEmergencyMenuDriverText;
                    TextView driverEmergencyMenuDriverText = (TextView) ViewBindings.findChildViewById(rootView, R.id.driverEmergencyMenuDriverText);
                    if (driverEmergencyMenuDriverText != null) {
                        id = R.id.exitMenuDriverBottom;
                        RelativeLayout exitMenuDriverBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.exitMenuDriverBottom);
                        if (exitMenuDriverBottom != null) {
                            id = R.id.exitMenuDriverLayout;
                            // The view under this ID must be an ImageView. Any other class throws
                            // ClassCastException here instead of the NullPointerException used for
                            // absent views.
                            ImageView exitMenuDriverLayout = (ImageView) ViewBindings.findChildViewById(rootView, R.id.exitMenuDriverLayout);
                            if (exitMenuDriverLayout != null) {
                                id = R.id.headerMenuDriverIcon;
                                ImageView headerMenuDriverIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.headerMenuDriverIcon);
                                if (headerMenuDriverIcon != null) {
                                    id = R.id.headerMenuDriverLayout;
                                    RelativeLayout headerMenuDriverLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.headerMenuDriverLayout);
                                    if (headerMenuDriverLayout != null) {
                                        id = R.id.infoDetailMenuDriver;
                                        TextView infoDetailMenuDriver = (TextView) ViewBindings.findChildViewById(rootView, R.id.infoDetailMenuDriver);
                                        if (infoDetailMenuDriver != null) {
                                            id = R.id.menuDetailDriverLayout;
                                            RelativeLayout menuDetailDriverLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.menuDetailDriverLayout);
                                            if (menuDetailDriverLayout != null) {
                                                id = R.id.menuDriverItems;
                                                LinearLayout menuDriverItems = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.menuDriverItems);
                                                if (menuDriverItems != null) {
                                                    // No lookup and no id update are needed because this
                                                    // is the root. The cast sits part way through the
                                                    // chain: a root that is not a RelativeLayout passes
                                                    // the first eleven lookups, then fails here with
                                                    // ClassCastException before any later ID is checked.
                                                    RelativeLayout menuDriverLayout = (RelativeLayout) rootView;
                                                    // The chain resumes with the remaining 23 lookups,
                                                    // still in alphabetical order of ID name.
                                                    id = R.id.offlineValidationsMenuDriverIcon;
                                                    ImageView offlineValidationsMenuDriverIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.offlineValidationsMenuDriverIcon);
                                                    if (offlineValidationsMenuDriverIcon != null) {
                                                        id = R.id.offlineValidationsMenuDriverLayout;
                                                        LinearLayout offlineValidationsMenuDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.offlineValidationsMenuDriverLayout);
                                                        if (offlineValidationsMenuDriverLayout != null) {
                                                            id = R.id.offlineValidationsMenuDriverText;
                                                            TextView offlineValidationsMenuDriverText = (TextView) ViewBindings.findChildViewById(rootView, R.id.offlineValidationsMenuDriverText);
                                                            if (offlineValidationsMenuDriverText != null) {
                                                                id = R.id.onlineValidationsCount;
                                                                TextView onlineValidationsCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.onlineValidationsCount);
                                                                if (onlineValidationsCount != null) {
                                                                    id = R.id.passengersMenuDriverIcon;
                                                                    ImageView passengersMenuDriverIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.passengersMenuDriverIcon);
                                                                    if (passengersMenuDriverIcon != null) {
                                                                        id = R.id.passengersMenuDriverLayout;
                                                                        LinearLayout passengersMenuDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.passengersMenuDriverLayout);
                                                                        if (passengersMenuDriverLayout != null) {
                                                                            id = R.id.passengersMenuDriverText;
                                                                            TextView passengersMenuDriverText = (TextView) ViewBindings.findChildViewById(rootView, R.id.passengersMenuDriverText);
                                                                            if (passengersMenuDriverText != null) {
                                                                                id = R.id.progressBarMenuDriver;
                                                                                // Visibility does not affect these lookups: a view
                                                                                // set to gone is still found, so only removing it
                                                                                // from the layout triggers the exception.
                                                                                ProgressBar progressBarMenuDriver = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBarMenuDriver);
                                                                                if (progressBarMenuDriver != null) {
                                                                                    id = R.id.resumeDepartureLayout;
                                                                                    RelativeLayout resumeDepartureLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.resumeDepartureLayout);
                                                                                    if (resumeDepartureLayout != null) {
                                                                                        // The five sync counters are separate TextViews,
                                                                                        // each looked up on its own. Every one needs its own
                                                                                        // entry in the layout, and a missing one is named in
                                                                                        // the exception.
                                                                                        id = R.id.syncPendingValidationsCount;
                                                                                        TextView syncPendingValidationsCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncPendingValidationsCount);
                                                                                        if (syncPendingValidationsCount != null) {
                                                                                            id = R.id.syncTotalValidationsCount;
                                                                                            TextView syncTotalValidationsCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncTotalValidationsCount);
                                                                                            if (syncTotalValidationsCount != null) {
                                                                                                id = R.id.syncTotalValidationsPassedCount;
                                                                                                TextView syncTotalValidationsPassedCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncTotalValidationsPassedCount);
                                                                                                if (syncTotalValidationsPassedCount != null) {
                                                                                                    id = R.id.syncTotalValidationsRefusedCount;
                                                                                                    TextView syncTotalValidationsRefusedCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncTotalValidationsRefusedCount);
                                                                                                    if (syncTotalValidationsRefusedCount != null) {
                                                                                                        id = R.id.syncValidationsCount;
                                                                                                        TextView syncValidationsCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.syncValidationsCount);
                                                                                                        if (syncValidationsCount != null) {
                                                                                                            id = R.id.titleMenuDriverIcon;
                                                                                                            TextView titleMenuDriverIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleMenuDriverIcon);
                                                                                                            if (titleMenuDriverIcon != null) {
                                                                                                                id = R.id.titleResumeDeparture;
                                                                                                                TextView titleResumeDeparture = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleResumeDeparture);
                                                                                                                if (titleResumeDeparture != null) {
                                                                                                                    id = R.id.validationList;
                                                                                                                    RecyclerView validationList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.validationList);
                                                                                                                    if (validationList != null) {
                                                                                                                        id = R.id.validationMenuDriverIcon;
                                                                                                                        ImageView validationMenuDriverIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.validationMenuDriverIcon);
                                                                                                                        if (validationMenuDriverIcon != null) {
                                                                                                                            id = R.id.validationMenuDriverLayout;
                                                                                                                            LinearLayout validationMenuDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.validationMenuDriverLayout);
                                                                                                                            if (validationMenuDriverLayout != null) {
                                                                                                                                id = R.id.validationMenuDriverText;
                                                                                                                                TextView validationMenuDriverText = (TextView) ViewBindings.findChildViewById(rootView, R.id.validationMenuDriverText);
                                                                                                                                if (validationMenuDriverText != null) {
                                                                                                                                    id = R.id.validationPassedCount;
                                                                                                                                    TextView validationPassedCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.validationPassedCount);
                                                                                                                                    if (validationPassedCount != null) {
                                                                                                                                        id = R.id.validationPassedRefusedCount;
                                                                                                                                        // This ID must name a TableLayout, unlike its
                                                                                                                                        // TextView neighbours, because the cast and the
                                                                                                                                        // field type both expect that class.
                                                                                                                                        TableLayout validationPassedRefusedCount = (TableLayout) ViewBindings.findChildViewById(rootView, R.id.validationPassedRefusedCount);
                                                                                                                                        if (validationPassedRefusedCount != null) {
                                                                                                                                            id = R.id.validationRefusedCount;
                                                                                                                                            TextView validationRefusedCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.validationRefusedCount);
                                                                                                                                            if (validationRefusedCount != null) {
                                                                                                                                                // Reached only when all 34 lookups returned views.
                                                                                                                                                // menuDriverLayout is passed twice, first as the
                                                                                                                                                // root and again in its alphabetical slot, so
                                                                                                                                                // getRoot and the menuDriverLayout field yield the
                                                                                                                                                // same object.
                                                                                                                                                return new MenuDriverLayoutBinding(menuDriverLayout, bodyMenuDriverLayout, driverEmergencyMenuDriverIcon, driverEmergencyMenuDriverLayout, driverEmergencyMenuDriverText, exitMenuDriverBottom, exitMenuDriverLayout, headerMenuDriverIcon, headerMenuDriverLayout, infoDetailMenuDriver, menuDetailDriverLayout, menuDriverItems, menuDriverLayout, offlineValidationsMenuDriverIcon, offlineValidationsMenuDriverLayout, offlineValidationsMenuDriverText, onlineValidationsCount, passengersMenuDriverIcon, passengersMenuDriverLayout, passengersMenuDriverText, progressBarMenuDriver, resumeDepartureLayout, syncPendingValidationsCount, syncTotalValidationsCount, syncTotalValidationsPassedCount, syncTotalValidationsRefusedCount, syncValidationsCount, titleMenuDriverIcon, titleResumeDeparture, validationList, validationMenuDriverIcon, validationMenuDriverLayout, validationMenuDriverText, validationPassedCount, validationPassedRefusedCount, validationRefusedCount);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup returned null, with id still holding that lookup's ID.
        // getResourceName turns it into the qualified resource name, so a missing
        // progressBarMenuDriver gives a message ending in "id/progressBarMenuDriver". The failure
        // is a NullPointerException although rootView itself was not null, so callers catching it
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
