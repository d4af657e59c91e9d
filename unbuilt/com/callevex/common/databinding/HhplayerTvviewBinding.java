/*
 * View binding for hhplayer_tvview: a RelativeLayout root plus ten required children, namely top,
 * bottom and seek LinearLayouts, a SeekBar, play time, total time, scale and title TextViews, a
 * FrameLayout and a RelativeLayout surface container. inflate creates and optionally attaches the
 * tree; bind maps the root to contentPanel and resolves the children in a fixed order, so a
 * binding either holds every view or is not created at all.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class HhplayerTvviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set in bind by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final LinearLayout liveBottomLayout;

  @NonNull
  public final TextView livePlayTime;

  @NonNull
  public final TextView liveScale;

  @NonNull
  public final SeekBar liveSeek;

  @NonNull
  public final LinearLayout liveSeekLayout;

  @NonNull
  public final LinearLayout liveTopLayout;

  @NonNull
  public final TextView liveTotalTime;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after all ten lookups succeed, so no field of a binding is
   * null.
   */
  private HhplayerTvviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentPanel,
      @NonNull FrameLayout layoutList, @NonNull LinearLayout liveBottomLayout,
      @NonNull TextView livePlayTime, @NonNull TextView liveScale, @NonNull SeekBar liveSeek,
      @NonNull LinearLayout liveSeekLayout, @NonNull LinearLayout liveTopLayout,
      @NonNull TextView liveTotalTime, @NonNull RelativeLayout surfaceContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.layoutList = layoutList;
    this.liveBottomLayout = liveBottomLayout;
    this.livePlayTime = livePlayTime;
    this.liveScale = liveScale;
    this.liveSeek = liveSeek;
    this.liveSeekLayout = liveSeekLayout;
    this.liveTopLayout = liveTopLayout;
    this.liveTotalTime = liveTotalTime;
    this.surfaceContainer = surfaceContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhplayerTvviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached and no parent shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhplayerTvviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, which bind needs; attaching to
    // parent happens next.
    View root = inflater.inflate(R.layout.hhplayer_tvview, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhplayerTvviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Children are searched only below the root, so the root is taken by cast; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout contentPanel = (RelativeLayout) rootView;

      // Ten lookups run in this order, stopping at the first miss with id left on that entry; with
      // layout_list present and liveScale and tvTitle missing, the message names liveScale.
      id = R.id.layout_list;
      FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.liveBottomLayout;
      LinearLayout liveBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBottomLayout == null) {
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
      // Assigning the generic lookup to a SeekBar local means a view of another class here throws
      // ClassCastException instead of breaking out.
      SeekBar liveSeek = ViewBindings.findChildViewById(rootView, id);
      if (liveSeek == null) {
        break missingId;
      }

      id = R.id.liveSeekLayout;
      LinearLayout liveSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveSeekLayout == null) {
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
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Last lookup, so passing it means every required view was found.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HhplayerTvviewBinding((RelativeLayout) rootView, contentPanel, layoutList,
          liveBottomLayout, livePlayTime, liveScale, liveSeek, liveSeekLayout, liveTopLayout,
          liveTotalTime, surfaceContainer, tvTitle);
    }
    // Only a break reaches here; getResourceName turns id into package:type/entry text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
