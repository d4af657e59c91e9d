/*
 * View binding for alivc_dialog_gesture: a LinearLayout root with a required ImageView and
 * TextView. inflate produces the tree and defers to bind, which looks up both children in a fixed
 * order and either returns a binding holding all three views or throws as soon as a child is
 * missing.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class AlivcDialogGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gestureImage;

  @NonNull
  public final TextView gestureText;

  /**
   * Private, so bind is the only way to get an instance and every field of one is non-null.
   */
  private AlivcDialogGestureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gestureImage, @NonNull TextView gestureText) {
    this.rootView = rootView;
    this.gestureImage = gestureImage;
    this.gestureText = gestureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlivcDialogGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlivcDialogGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alivc_dialog_gesture, parent, false);
    // When attached, the root joins parent with the layout params it was given during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlivcDialogGestureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first miss; if gesture_image and gesture_text are both absent the
    // message names gesture_image only, since gesture_text is never tried.
    missingId: {
      id = R.id.gesture_image;
      ImageView gestureImage = ViewBindings.findChildViewById(rootView, id);
      if (gestureImage == null) {
        break missingId;
      }

      id = R.id.gesture_text;
      TextView gestureText = ViewBindings.findChildViewById(rootView, id);
      if (gestureText == null) {
        break missingId;
      }

      return new AlivcDialogGestureBinding((LinearLayout) rootView, gestureImage, gestureText);
    }
    // getResourceName gives the full name of the failing id, in package:type/entry form, for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
