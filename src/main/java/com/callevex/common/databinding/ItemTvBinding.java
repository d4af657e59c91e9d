/*
 * Wraps the item_tv layout, a LinearLayout root holding one TextView, in a typed holder so callers
 * reach the text view without their own lookups. Both inflate overloads build the view tree and
 * pass it to bind, which looks up the text view by id and either returns the binding or throws a
 * NullPointerException naming the missing resource.
 */
package com.callevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevex.common.R;

public final class ItemTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChannelText;

  private ItemTvBinding(@NonNull LinearLayout rootView, @NonNull TextView itemChannelText) {
    this.rootView = rootView;
    this.itemChannelText = itemChannelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards; a true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A successful lookup returns from inside this labeled block, and the break skips that return
    // so control reaches the throw below with id still holding the missing id.
    missingId: {
      id = R.id.itemChannelText;
      TextView itemChannelText = ViewBindings.findChildViewById(rootView, id);
      if (itemChannelText == null) {
        break missingId;
      }

      // The cast assumes the root of the bound view is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemTvBinding((LinearLayout) rootView, itemChannelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
