/*
 * View binding for hhplayer_liveview: a RelativeLayout root with fourteen required children,
 * namely top, bottom and seek LinearLayouts, a SeekBar, several TextViews and ImageViews, a
 * FrameLayout and a RelativeLayout surface container. inflate creates and optionally attaches the
 * tree; bind takes the root as contentPanel, then finds every child by id in a fixed order. Each
 * field is set once in the constructor and never reassigned, and a missing child stops binding
 * with a NullPointerException naming the id.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class HhplayerLiveviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final ImageView liveBack;

  @NonNull
  public final LinearLayout liveBottomLayout;

  @NonNull
  public final ImageView liveFullScreen;

  @NonNull
  public final ImageView liveLock;

  @NonNull
  public final TextView livePlay;

  @NonNull
  public final TextView livePlayTime;

  @NonNull
  public final TextView liveScale;

  @NonNull
  public final SeekBar liveSeek;

  @NonNull
  public final LinearLayout liveSeekLayout;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final LinearLayout liveTopLayout;

  @NonNull
  public final TextView liveTotalTime;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * Private and only called from bind after every lookup succeeds, so every field of a built
   * binding is non-null.
   */
  private HhplayerLiveviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentPanel, @NonNull FrameLayout layoutList,
      @NonNull ImageView liveBack, @NonNull LinearLayout liveBottomLayout,
      @NonNull ImageView liveFullScreen, @NonNull ImageView liveLock, @NonNull TextView livePlay,
      @NonNull TextView livePlayTime, @NonNull TextView liveScale, @NonNull SeekBar liveSeek,
      @NonNull LinearLayout liveSeekLayout, @NonNull TextView liveTitle,
      @NonNull LinearLayout liveTopLayout, @NonNull TextView liveTotalTime,
      @NonNull RelativeLayout surfaceContainer) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.layoutList = layoutList;
    this.liveBack = liveBack;
    this.liveBottomLayout = liveBottomLayout;
    this.liveFullScreen = liveFullScreen;
    this.liveLock = liveLock;
    this.livePlay = livePlay;
    this.livePlayTime = livePlayTime;
    this.liveScale = liveScale;
    this.liveSeek = liveSeek;
    this.liveSeekLayout = liveSeekLayout;
    this.liveTitle = liveTitle;
    this.liveTopLayout = liveTopLayout;
    this.liveTotalTime = liveTotalTime;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhplayerLiveviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached and no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhplayerLiveviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root, which bind casts; with attach true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.hhplayer_liveview, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhplayerLiveviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every failed lookup one shared exit to the error code after it.
    missingId: {
      // The child lookups below search only under the root, so the root is taken by cast; this
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout contentPanel = (RelativeLayout) rootView;

      // Fourteen lookups run in this order and stop at the first miss; id always holds the id just
      // tried, so if liveLock and liveTitle are both missing the message names liveLock.
      id = R.id.layout_list;
      FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.liveBack;
      ImageView liveBack = ViewBindings.findChildViewById(rootView, id);
      if (liveBack == null) {
        break missingId;
      }

      id = R.id.liveBottomLayout;
      LinearLayout liveBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBottomLayout == null) {
        break missingId;
      }

      id = R.id.liveFullScreen;
      ImageView liveFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (liveFullScreen == null) {
        break missingId;
      }

      id = R.id.liveLock;
      ImageView liveLock = ViewBindings.findChildViewById(rootView, id);
      if (liveLock == null) {
        break missingId;
      }

      id = R.id.livePlay;
      TextView livePlay = ViewBindings.findChildViewById(rootView, id);
      if (livePlay == null) {
        break missingId;
      }

      id = R.id.livePlayTime;
      TextView livePlayTime = ViewBindings.findChildViewById(rootView, id);
      if (livePlayTime == null) {
        break missingId;
      }

      id = R.id.liveScale;
      TextView liveScale = ViewBindings.findChildViewById(rootView, id);
      if (liveScale == null) {
        break missingId;
      }

      id = R.id.liveSeek;
      // A view of another class under liveSeek fails with ClassCastException on this assignment
      // rather than breaking out.
      SeekBar liveSeek = ViewBindings.findChildViewById(rootView, id);
      if (liveSeek == null) {
        break missingId;
      }

      id = R.id.liveSeekLayout;
      LinearLayout liveSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveSeekLayout == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.liveTopLayout;
      LinearLayout liveTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTopLayout == null) {
        break missingId;
      }

      id = R.id.liveTotalTime;
      TextView liveTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTotalTime == null) {
        break missingId;
      }

      id = R.id.surface_container;
      // The last check, so reaching the return means every id resolved.
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as contentPanel.
      return new HhplayerLiveviewBinding((RelativeLayout) rootView, contentPanel, layoutList,
          liveBack, liveBottomLayout, liveFullScreen, liveLock, livePlay, livePlayTime, liveScale,
          liveSeek, liveSeekLayout, liveTitle, liveTopLayout, liveTotalTime, surfaceContainer);
    }
    // Reached only through a break, so id is the missing one; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
