/*
 * Binds the player control-panel layout R.layout.player_view_control, whose root is a FrameLayout,
 * to typed fields for its panels, seek bar, time and title labels and buttons. Both inflate
 * variants build the view tree and pass it to bind, which looks up each required child by id in a
 * fixed order. The constructor is private, so a binding is only created after every lookup
 * succeeds and all its fields are non-null. When several views are missing, the lookup order
 * decides which id the error names.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

/**
 * All view references are final and set once in the constructor, so a binding never changes which
 * views it points to.
 */
public final class PlayerViewControlBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout CPanelBottomLayout;

    @NonNull
    public final LinearLayout CPanelSeekLayout;

    @NonNull
    public final LinearLayout CPanelTopLayout;

    /**
     * allControlPanel is found by id below the root, so it is a different view from clickPanel.
     */
    @NonNull
    public final FrameLayout allControlPanel;

    /**
     * Holds the root view itself (see bind), so clickPanel and getRoot() return the same
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout clickPanel;

    /**
     * Typed as plain View, like leftView and rightView, so only View methods are available without
     * a cast.
     */
    @NonNull
    public final View leftTitleView;

    @NonNull
    public final View leftView;

    @NonNull
    public final ImageView panelBack;

    @NonNull
    public final TextView panelBottomPlay;

    @NonNull
    public final TextView panelEndTime;

    @NonNull
    public final ImageView panelFullScreen;

    @NonNull
    public final ImageView panelLock;

    @NonNull
    public final ImageView panelMidPlay;

    @NonNull
    public final TextView panelScale;

    @NonNull
    public final SeekBar panelSeek;

    @NonNull
    public final TextView panelStartTime;

    @NonNull
    public final TextView panelTitle;

    @NonNull
    public final View rightView;

    /**
     * Called only from bind, after each argument has passed its null check.
     */
    private PlayerViewControlBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout CPanelBottomLayout, @NonNull LinearLayout CPanelSeekLayout,
            @NonNull LinearLayout CPanelTopLayout, @NonNull FrameLayout allControlPanel,
            @NonNull FrameLayout clickPanel, @NonNull View leftTitleView, @NonNull View leftView,
            @NonNull ImageView panelBack, @NonNull TextView panelBottomPlay,
            @NonNull TextView panelEndTime, @NonNull ImageView panelFullScreen,
            @NonNull ImageView panelLock, @NonNull ImageView panelMidPlay,
            @NonNull TextView panelScale, @NonNull SeekBar panelSeek,
            @NonNull TextView panelStartTime, @NonNull TextView panelTitle,
            @NonNull View rightView) {
        this.rootView = rootView;
        this.CPanelBottomLayout = CPanelBottomLayout;
        this.CPanelSeekLayout = CPanelSeekLayout;
        this.CPanelTopLayout = CPanelTopLayout;
        this.allControlPanel = allControlPanel;
        this.clickPanel = clickPanel;
        this.leftTitleView = leftTitleView;
        this.leftView = leftView;
        this.panelBack = panelBack;
        this.panelBottomPlay = panelBottomPlay;
        this.panelEndTime = panelEndTime;
        this.panelFullScreen = panelFullScreen;
        this.panelLock = panelLock;
        this.panelMidPlay = panelMidPlay;
        this.panelScale = panelScale;
        this.panelSeek = panelSeek;
        this.panelStartTime = panelStartTime;
        this.panelTitle = panelTitle;
        this.rightView = rightView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerViewControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take the parent's layout params without being attached yet;
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.player_view_control, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerViewControlBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id on the first view that
        // was not found. For example, if panelScale is absent and the twelve lookups before it
        // succeed, the break at panelScale skips the remaining lookups and the error names
        // panelScale.
        missingId: {
            id = R.id.CPanelBottomLayout;
            LinearLayout CPanelBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (CPanelBottomLayout == null) {
                break missingId;
            }

            id = R.id.CPanelSeekLayout;
            LinearLayout CPanelSeekLayout = ViewBindings.findChildViewById(rootView, id);
            if (CPanelSeekLayout == null) {
                break missingId;
            }

            id = R.id.CPanelTopLayout;
            LinearLayout CPanelTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (CPanelTopLayout == null) {
                break missingId;
            }

            id = R.id.allControlPanel;
            FrameLayout allControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (allControlPanel == null) {
                break missingId;
            }

            // clickPanel is not looked up but cast from the root, so id is left unchanged here. A
            // root that is not a FrameLayout throws ClassCastException instead of the missing-view
            // error.
            FrameLayout clickPanel = (FrameLayout) rootView;

            id = R.id.leftTitleView;
            View leftTitleView = ViewBindings.findChildViewById(rootView, id);
            if (leftTitleView == null) {
                break missingId;
            }

            id = R.id.leftView;
            View leftView = ViewBindings.findChildViewById(rootView, id);
            if (leftView == null) {
                break missingId;
            }

            id = R.id.panelBack;
            ImageView panelBack = ViewBindings.findChildViewById(rootView, id);
            if (panelBack == null) {
                break missingId;
            }

            id = R.id.panelBottomPlay;
            TextView panelBottomPlay = ViewBindings.findChildViewById(rootView, id);
            if (panelBottomPlay == null) {
                break missingId;
            }

            id = R.id.panelEndTime;
            TextView panelEndTime = ViewBindings.findChildViewById(rootView, id);
            if (panelEndTime == null) {
                break missingId;
            }

            id = R.id.panelFullScreen;
            ImageView panelFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (panelFullScreen == null) {
                break missingId;
            }

            id = R.id.panelLock;
            ImageView panelLock = ViewBindings.findChildViewById(rootView, id);
            if (panelLock == null) {
                break missingId;
            }

            id = R.id.panelMidPlay;
            ImageView panelMidPlay = ViewBindings.findChildViewById(rootView, id);
            if (panelMidPlay == null) {
                break missingId;
            }

            id = R.id.panelScale;
            TextView panelScale = ViewBindings.findChildViewById(rootView, id);
            if (panelScale == null) {
                break missingId;
            }

            id = R.id.panelSeek;
            SeekBar panelSeek = ViewBindings.findChildViewById(rootView, id);
            if (panelSeek == null) {
                break missingId;
            }

            id = R.id.panelStartTime;
            TextView panelStartTime = ViewBindings.findChildViewById(rootView, id);
            if (panelStartTime == null) {
                break missingId;
            }

            id = R.id.panelTitle;
            TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
            if (panelTitle == null) {
                break missingId;
            }

            id = R.id.rightView;
            View rightView = ViewBindings.findChildViewById(rootView, id);
            if (rightView == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null views; the root is cast
            // again for the private rootView field.
            return new PlayerViewControlBinding((FrameLayout) rootView, CPanelBottomLayout,
                    CPanelSeekLayout, CPanelTopLayout, allControlPanel, clickPanel, leftTitleView,
                    leftView, panelBack, panelBottomPlay, panelEndTime, panelFullScreen, panelLock,
                    panelMidPlay, panelScale, panelSeek, panelStartTime, panelTitle, rightView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
