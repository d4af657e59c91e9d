package com.callevex.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.callevex.common.R;
import com.callevex.common.view.loading.PlayerLoadingView;

public class CLoadingView extends FrameLayout {
    private PlayerLoadingView loading;
    /**
     * Guards startLoading so repeat calls do nothing. stopLoading always resets it.
     */
    private      boolean            isLoading      = false;
    private ViewGroup loading_layout;

    public CLoadingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.player_cloading, this);
        loading_layout =  findViewById(R.id.loadingLayout);
        loading = findViewById(R.id.loadingView);
        // A new instance is visible right away, with no separate start call.
        startLoading();
    }

    public void startLoading() {
        if (!isLoading) {
            loading_layout.setVisibility(VISIBLE);
            loading.setVisibility(VISIBLE);
            isLoading = true;
        }
    }

    public void stopLoading() {
        loading_layout.setVisibility(GONE);
        loading.setVisibility(GONE);
        isLoading = false;
    }
}
