/*
 * Wraps the thumbnail layout R.layout.player_cthumb, whose root is a RelativeLayout that must
 * contain an ImageView with id defaultThumb. inflate builds the view tree and hands it to bind.
 * bind resolves that child and throws a NullPointerException naming the id if it is absent, so any
 * returned instance holds non-null references.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class PlayerCthumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ImageView defaultThumb;

  private PlayerCthumbBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentPanel, @NonNull ImageView defaultThumb) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.defaultThumb = defaultThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCthumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCthumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.player_cthumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCthumbBinding bind(@NonNull View rootView) {
    // contentPanel is the root itself, not a separate child, so it and getRoot() are the same
    // object. A root of another type fails this cast with ClassCastException.
    RelativeLayout contentPanel = (RelativeLayout) rootView;

    int id = R.id.defaultThumb;
    ImageView defaultThumb = ViewBindings.findChildViewById(rootView, id);
    if (defaultThumb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PlayerCthumbBinding((RelativeLayout) rootView, contentPanel, defaultThumb);
  }
}
