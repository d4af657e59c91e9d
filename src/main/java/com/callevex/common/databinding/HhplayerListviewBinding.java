/*
 * View binding for the hhplayer_listview layout, whose root RelativeLayout is exposed both as the
 * root and as contentPanel, with one required ListView child. inflate builds the view tree and
 * hands its root to bind, which looks the child up by id and builds the binding, or throws a
 * NullPointerException naming the id when the child is absent.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class HhplayerListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ListView lvPlaylist;

  private HhplayerListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentPanel, @NonNull ListView lvPlaylist) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.lvPlaylist = lvPlaylist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhplayerListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhplayerListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the call
    // still returns the layout root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.hhplayer_listview, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhplayerListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.

    RelativeLayout contentPanel = (RelativeLayout) rootView;

    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried, so the
    // message after the block can name it.
    missingId: {
      id = R.id.lv_playlist;
      ListView lvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (lvPlaylist == null) {
        break missingId;
      }

      return new HhplayerListviewBinding((RelativeLayout) rootView, contentPanel, lvPlaylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
