/*
 * View binding for hhplayer_include_loading: a RelativeLayout root with a FrameLayout, an
 * ImageView and a PlayerLoadingView, all required. inflate creates and optionally attaches the
 * tree, then bind finds each child in order and returns a binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;
import com.callevex.common.view.loading.PlayerLoadingView;

public final class HhplayerIncludeLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView loadingMidPause;

  /**
   * Typed as PlayerLoadingView, so the view found under the loadingView id must be of that class.
   */
  @NonNull
  public final PlayerLoadingView loadingView;

  private HhplayerIncludeLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loadingLayout, @NonNull ImageView loadingMidPause,
      @NonNull PlayerLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingMidPause = loadingMidPause;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhplayerIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhplayerIncludeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.hhplayer_include_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhplayerIncludeLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of lookups decides which id the error names: with loadingLayout present but
      // loadingMidPause and loadingView absent, the message names loadingMidPause.
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingMidPause;
      ImageView loadingMidPause = ViewBindings.findChildViewById(rootView, id);
      if (loadingMidPause == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The generic lookup is assigned to a typed local, so a view of another class under this id
      // throws ClassCastException here instead of breaking out.
      PlayerLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new HhplayerIncludeLoadingBinding((RelativeLayout) rootView, loadingLayout,
          loadingMidPause, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
