/*
 * Gives typed references to the views of the fragment_flexible layout. These include a TabLayout,
 * a ViewPager2, a CircleImageView avatar, and two included sub-layouts held as nested bindings.
 * Both inflate methods funnel into bind, which can also bind a view inflated elsewhere. bind
 * resolves thirteen IDs in a fixed order and builds an instance only when all are found; the first
 * one missing aborts with an exception naming it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norbenia.buses.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentFlexibleBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind's cast requires the layout root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView driverAvatar;

  @NonNull
  public final RelativeLayout driverAvatarLayout;

  @NonNull
  public final TextView driverCode;

  @NonNull
  public final RelativeLayout flexibleLayout;

  @NonNull
  public final TabLayout flexibleTabLayout;

  @NonNull
  public final ViewPager2 flexibleViewPager;

  @NonNull
  public final AppCompatImageView iconState;

  /**
   * Holds the binding built from the included sub-layout's view, rather than the view itself.
   */
  @NonNull
  public final ModeAvailableMessageLayoutBinding modeAvailableMessageLayout;

  @NonNull
  public final ModeAvailableStatusLayoutBinding modeAvailableStatusLayout;

  @NonNull
  public final TextView nameDriver;

  @NonNull
  public final LinearLayout notFlexibleLayout;

  @NonNull
  public final RelativeLayout topDriverFlexibleLayout;

  @NonNull
  public final RelativeLayout topFlexibleLayout;

  private FragmentFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView driverAvatar, @NonNull RelativeLayout driverAvatarLayout,
      @NonNull TextView driverCode, @NonNull RelativeLayout flexibleLayout,
      @NonNull TabLayout flexibleTabLayout, @NonNull ViewPager2 flexibleViewPager,
      @NonNull AppCompatImageView iconState,
      @NonNull ModeAvailableMessageLayoutBinding modeAvailableMessageLayout,
      @NonNull ModeAvailableStatusLayoutBinding modeAvailableStatusLayout,
      @NonNull TextView nameDriver, @NonNull LinearLayout notFlexibleLayout,
      @NonNull RelativeLayout topDriverFlexibleLayout,
      @NonNull RelativeLayout topFlexibleLayout) {
    this.rootView = rootView;
    this.driverAvatar = driverAvatar;
    this.driverAvatarLayout = driverAvatarLayout;
    this.driverCode = driverCode;
    this.flexibleLayout = flexibleLayout;
    this.flexibleTabLayout = flexibleTabLayout;
    this.flexibleViewPager = flexibleViewPager;
    this.iconState = iconState;
    this.modeAvailableMessageLayout = modeAvailableMessageLayout;
    this.modeAvailableStatusLayout = modeAvailableStatusLayout;
    this.nameDriver = nameDriver;
    this.notFlexibleLayout = notFlexibleLayout;
    this.topDriverFlexibleLayout = topDriverFlexibleLayout;
    this.topFlexibleLayout = topFlexibleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, returning a detached root that got no layout params
   * from a container.
   */
  @NonNull
  public static FragmentFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent. With false it
    // returns the inflated root, and parent only supplies layout params before the manual addView.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlexibleBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that failed, which the code after the block reports.
    int id;
    // A break skips the return and lands on the throw. Lookups run top to bottom, so the error
    // names only the earliest absent view. If flexibleViewPager and nameDriver are both missing,
    // the break comes at flexibleViewPager and nameDriver is never looked up.
    missingId: {
      id = R.id.driverAvatar;
      CircleImageView driverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatar == null) {
        break missingId;
      }

      id = R.id.driverAvatarLayout;
      RelativeLayout driverAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatarLayout == null) {
        break missingId;
      }

      id = R.id.driverCode;
      TextView driverCode = ViewBindings.findChildViewById(rootView, id);
      if (driverCode == null) {
        break missingId;
      }

      id = R.id.flexibleLayout;
      RelativeLayout flexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexibleLayout == null) {
        break missingId;
      }

      id = R.id.flexibleTabLayout;
      TabLayout flexibleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexibleTabLayout == null) {
        break missingId;
      }

      id = R.id.flexibleViewPager;
      ViewPager2 flexibleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (flexibleViewPager == null) {
        break missingId;
      }

      id = R.id.iconState;
      AppCompatImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.modeAvailableMessageLayout;
      // The included sub-layout is found as a plain View and then given to its binding class's
      // bind; the nested binding, not the View, is what gets stored.
      View modeAvailableMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableMessageLayout == null) {
        break missingId;
      }
      ModeAvailableMessageLayoutBinding binding_modeAvailableMessageLayout = ModeAvailableMessageLayoutBinding.bind(modeAvailableMessageLayout);

      id = R.id.modeAvailableStatusLayout;
      View modeAvailableStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableStatusLayout == null) {
        break missingId;
      }
      ModeAvailableStatusLayoutBinding binding_modeAvailableStatusLayout = ModeAvailableStatusLayoutBinding.bind(modeAvailableStatusLayout);

      id = R.id.nameDriver;
      TextView nameDriver = ViewBindings.findChildViewById(rootView, id);
      if (nameDriver == null) {
        break missingId;
      }

      id = R.id.notFlexibleLayout;
      LinearLayout notFlexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (notFlexibleLayout == null) {
        break missingId;
      }

      id = R.id.topDriverFlexibleLayout;
      RelativeLayout topDriverFlexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (topDriverFlexibleLayout == null) {
        break missingId;
      }

      id = R.id.topFlexibleLayout;
      RelativeLayout topFlexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFlexibleLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new FragmentFlexibleBinding((LinearLayout) rootView, driverAvatar, driverAvatarLayout,
          driverCode, flexibleLayout, flexibleTabLayout, flexibleViewPager, iconState,
          binding_modeAvailableMessageLayout, binding_modeAvailableStatusLayout, nameDriver,
          notFlexibleLayout, topDriverFlexibleLayout, topFlexibleLayout);
    }
    // getResourceName converts the failing integer ID into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
