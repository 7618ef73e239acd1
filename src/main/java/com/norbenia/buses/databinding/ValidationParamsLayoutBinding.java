/*
 * Inflates or binds validation_params_layout and exposes its root together with an exit ImageView,
 * a LinearLayout, a Button and the root again under its own field. Both inflate overloads hand the
 * new tree to bind, which checks the three child views in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ValidationParamsLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView exitValidationParams;

  public final LinearLayout validationParams;

  public final Button validationParamsButton;

  /**
   * Refers to the same RelativeLayout object as rootView; no separate lookup backs it.
   */
  public final RelativeLayout validationParamsLayout;

  private ValidationParamsLayoutBinding(RelativeLayout rootView, ImageView exitValidationParams,
      LinearLayout validationParams, Button validationParamsButton,
      RelativeLayout validationParamsLayout) {
    this.rootView = rootView;
    this.exitValidationParams = exitValidationParams;
    this.validationParams = validationParams;
    this.validationParamsButton = validationParamsButton;
    this.validationParamsLayout = validationParamsLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ValidationParamsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ValidationParamsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by hand below, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.validation_params_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ValidationParamsLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.exitValidationParams;
      ImageView exitValidationParams = ViewBindings.findChildViewById(rootView, id);
      if (exitValidationParams == null) {
        break missingId;
      }

      id = R.id.validationParams;
      LinearLayout validationParams = ViewBindings.findChildViewById(rootView, id);
      if (validationParams == null) {
        break missingId;
      }

      id = R.id.validationParamsButton;
      Button validationParamsButton = ViewBindings.findChildViewById(rootView, id);
      if (validationParamsButton == null) {
        break missingId;
      }

      // The root itself serves as this view, so there is no id check and no way for this step to
      // break out.
      RelativeLayout validationParamsLayout = (RelativeLayout) rootView;

      return new ValidationParamsLayoutBinding((RelativeLayout) rootView, exitValidationParams,
          validationParams, validationParamsButton, validationParamsLayout);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
