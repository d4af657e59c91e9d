/*
 * Holds a thumbnail ImageView inflated from player_cthumb, showing the bitmap given to the
 * constructor when there is one and otherwise leaving the layout's default image.
 */
package com.callevex.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callevex.common.R;

public class CThumbView extends FrameLayout {

    private ImageView defaultThumb;
    private Bitmap bitmap;

    public CThumbView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CThumbView(@NonNull Context context, Bitmap bitmap) {
        super(context);
        // The bitmap is stored before initView runs, because initView reads it to decide whether
        // to replace the default image.
        this.bitmap = bitmap;
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.player_cthumb, this);
        defaultThumb =  findViewById(R.id.defaultThumb);
        if (null != bitmap) {
            defaultThumb.setImageBitmap(bitmap);
        }
    }

    public ImageView getDefaultThumbView() {
        return defaultThumb;
    }
}
