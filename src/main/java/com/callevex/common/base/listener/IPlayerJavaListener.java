/*
 * Callback contract for player events reaching Java: prepared video size and duration, errors,
 * progress, seeks, state changes, completion, buffering percent and info codes.
 */
package com.callevex.common.base.listener;

/***
 * 播放器回调到java层时候的对外监听-播放器状态类型监听回调
 *
 ***/
public interface IPlayerJavaListener {
    void preparedListener(int width, int height, long duration);
    void errorListener(Object parameter);
    void progressListener(long progress);
    void seekListener();
    void stateChangeListener(int state);
    void completionListener();
    void bufferingUpdateListener(int percent);
    void infoListener(int infoCode);
}
