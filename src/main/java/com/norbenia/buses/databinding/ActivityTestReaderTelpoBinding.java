/*
 * Binds the activity_test_reader_telpo layout: an arrow image, a footer, a header, an included
 * loading layout and the root. inflate creates the view tree from the resource and passes it to
 * bind. bind resolves each child in declaration order and either returns a binding with every
 * field set or throws for the first ID it cannot find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityTestReaderTelpoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBottomImageView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Same object as the private rootView; this field is exposed publicly, while rootView is
   * returned through getRoot.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityTestReaderTelpoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowBottomImageView, @NonNull LinearLayout footer,
      @NonNull CustomHeaderView header, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.arrowBottomImageView = arrowBottomImageView;
    this.footer = footer;
    this.header = header;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestReaderTelpoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestReaderTelpoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. The next lines add the root to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_test_reader_telpo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestReaderTelpoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure path: every missing view breaks out with id still
    // set to its own ID. If the footer is absent, for instance, the arrow lookup has already
    // succeeded, id equals R.id.footer, and the header is never looked up.
    missingId: {
      id = R.id.arrowBottomImageView;
      ImageView arrowBottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowBottomImageView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // Casting the root assumes the layout's top element is a RelativeLayout. Otherwise this
      // throws ClassCastException, even though every child lookup succeeded.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityTestReaderTelpoBinding((RelativeLayout) rootView, arrowBottomImageView,
          footer, header, binding_loadingLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
