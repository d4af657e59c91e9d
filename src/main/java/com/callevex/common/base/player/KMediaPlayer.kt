/*
 * Wraps the platform MediaPlayer behind the KPlayerCore contract. The constructor creates one
 * player and installs its callbacks, which forward prepared, completion, error, buffering, info
 * and seek events to onKPlayerListener. Callers hand a source to prepare, which stops and resets
 * the player, picks a data-source call by source type and starts asynchronous preparation.
 * Controls such as start, pause and seekTo are then relayed to the same instance. Volume, looping
 * and scaling mode are kept in base-class fields so they can be applied once the player is
 * prepared. tcpSpeed derives a receive rate from TrafficStats readings taken between calls.
 */
package com.callevex.common.base.player

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.widget.Toast
import com.callevex.common.bean.type.PlayerPrePareState
import java.lang.reflect.Method

/**
 * MediaPlayer安卓自带播放器++
 */
class KMediaPlayer(context: Context) : KPlayerCore() {

    /**
     * Null only after release, or briefly inside resetPlayer; most controls go through ?. and so
     * do nothing once the player is released.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Kilobytes received at the previous tcpSpeed sample, because the counter is divided by 1024
     * before it is stored.
     */
    private var lastTotalRxBytes: Long = 0// 上次总的接收
    private var lastTimeStamp: Long = 0

    init {
        this.context = context
        mediaPlayer = MediaPlayer()
        // Listeners belong to this MediaPlayer instance, so they are installed right after it is
        // created; resetPlayer repeats both steps.
        initListener()
    }

    override fun initView(surfaceHolder: SurfaceHolder?) {
        mediaPlayer?.setDisplay(surfaceHolder)
    }

    override fun initView(surface: Surface?) {
        mediaPlayer?.setSurface(surface)
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        mediaPlayer?.apply {
            setScreenOnWhilePlaying(screenOnWhilePlaying)
            // Volume and looping may have been set before any media was loaded, so they are
            // reapplied from the stored fields here, before the listener is told the player is
            // ready.
            setOnPreparedListener {
                this@KMediaPlayer.videoWidth = mediaPlayer?.videoWidth ?: 0
                this@KMediaPlayer.videoHeight = mediaPlayer?.videoHeight ?: 0
                mediaPlayer?.setVolume(volume, volume)
                mediaPlayer?.isLooping = this@KMediaPlayer.isLooping
                onKPlayerListener?.corePreparedListener() // 准备回调
                Log.d(
                    TAG,
                    """
                    Prepared OK
                    path: $mediaPath
                    width: ${mediaPlayer?.videoWidth}
                    height: ${mediaPlayer?.videoHeight}
                    duration: ${mediaPlayer?.duration}
                    tag: $TAG
                    """.trimIndent()
                )
            }
            setOnCompletionListener { onKPlayerListener?.coreCompletionListener() } // 播放完成
            setOnErrorListener { _, what, extra ->
                val err = "player播放出错：$what $extra\n$mediaPath"
                onKPlayerListener?.coreErrorListener(err)
                // The error is handled here: returning true keeps MediaPlayer from also calling
                // the completion listener, which would replace state -1 with 7.
                true
            } // 播放出错
            setOnBufferingUpdateListener { _, percent ->
                onKPlayerListener?.coreBufferingUpdateListener(
                    percent
                )
            }
            // Buffering start maps to 1, buffering end to 100 and every other info code to 0, so
            // coreInfoListener gets a buffering marker rather than the raw code; returning false
            // leaves the event unhandled.
            setOnInfoListener { _, what, _ ->
                val arg = when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        100
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
                onKPlayerListener?.coreInfoListener(arg)
                false
            }
            setOnSeekCompleteListener { onKPlayerListener?.seekCompleteListener() }
        }
    }

    /**
     * The position is capped at the duration, so 10050 against a duration of 10000 reads as 10000.
     */
    override val currentPositionMS: Long get() {
        return if (mediaPlayer == null) {
            0
        } else if (mediaPlayer!!.currentPosition > mediaDurationMS) {
            mediaDurationMS
        } else {
            mediaPlayer!!.currentPosition.toLong()
        }
    }

    override val mediaDurationMS: Long get() {
        return if (mediaPlayer == null) {
            0
        } else mediaPlayer!!.duration.toLong()
    }

    override val tcpSpeed: Long get() {
        return getNetSpeed(context)
    }

    override val audioSessionId: Int get() {
        return mediaPlayer!!.audioSessionId
    }

    /**
     * 对MediaPlayer初始化
     */
    override fun prepare(path: Any){
        mediaPath = path
        // setDataSource only works on an idle player, so stop (when isPlayControl allows) and
        // reset bring it back to that state first.
        stop()
        reset()
        if (mediaPath is AssetFileDescriptor) {
            val descriptor = mediaPath as AssetFileDescriptor
            mediaPlayer!!.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
        } else if (headers != null) {
            val setDataSource: Method =
                MediaPlayer::class.java.getDeclaredMethod(
                    "setDataSource",
                    String::class.java,
                    MutableMap::class.java
                )
            setDataSource.invoke(mediaPlayer, mediaPath.toString(), headers)
        } else if (mediaPath is Uri) {
            mediaPlayer?.setDataSource(context, mediaPath as Uri)
        } else if (mediaPath is String) {
            mediaPlayer?.setDataSource(mediaPath.toString())
        } else {
            Toast.makeText(context, "不支持的地址", Toast.LENGTH_SHORT)
                .show()
        }
        // Preparation is asynchronous; size, volume and looping are applied, and the listener
        // notified, only in the prepared callback.
        mediaPlayer?.prepareAsync()
    }

    override fun start() {
        mediaPlayer?.apply {
            start()
            Log.d(TAG, "开始")
        }
    }

    override fun pause() {
        mediaPlayer?.pause()
        Log.d(TAG, "暂停")
    }

    override fun seekTo(position: Long) {
        // From API 26 the seek lands on the frame closest to the position; older systems take an
        // Int, so the Long is narrowed with toInt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer?.seekTo(position, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer?.seekTo(position.toInt())
        }
        Log.d(TAG, "seekTo:$position")
    }

    override fun playSpeed(speed: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer?.apply {
                // The current parameters are read, only the speed is changed, and the whole set is
                // written back.
                playbackParams = playbackParams.setSpeed(speed)
            }
            Log.d(TAG, "速度:$speed")
        } else {
            onKPlayerListener?.coreErrorListener("速度设置失败，系统必须大于6.0！")
        }
    }

    override fun stop() {
        // Without isPlayControl the player keeps running, and the stored prepare state and
        // mPlayerState stay unchanged.
        if (isPlayControl) {
            mediaPlayer?.stop()
            playerPrePareState = PlayerPrePareState.NONE
            mPlayerState = 0
            Log.d(TAG, "停止")
        }
    }

    override fun reset() {
        mediaPlayer?.reset()
        Log.d(TAG, "重置")
    }

    override fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        Log.d(TAG, "释放")
    }

    override fun setVolumes(volume: Float) {
        this.volume = volume
        mediaPlayer?.setVolume(volume, volume)
        Log.d(TAG, "设置音量:$volume")
    }

    /**
     * 设置MediaPlayer类型的ScalingMode
     */
    override fun setScalingMode(scalingMode: Int) {
        // The mode is stored even when there is no player, and the platform call is skipped when
        // the same mode is set again.
        if (videoScalingMode != scalingMode) {
            videoScalingMode = scalingMode
            if (mediaPlayer != null) {
                mediaPlayer!!.setVideoScalingMode(scalingMode)
            }
        }
    }

    /**
     * 重置MediaPlayer
     */
    override fun resetPlayer() {
        // Releasing frees the native player; the fresh instance then needs its listeners
        // reinstalled, and any display or surface has to be attached again through initView.
        mediaPlayer?.release()
        mediaPlayer = null
        mediaPlayer = MediaPlayer()
        initListener()
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    private fun getNetSpeed(context: Context?): Long {
        if (context == null) {
            return 0
        }
        // Counts are converted to kilobytes, so the rate is in KB per second; an UNSUPPORTED
        // reading becomes 0.
        val nowTotalRxBytes: Long =
            if (TrafficStats.getUidRxBytes(context.applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) 0 else TrafficStats.getTotalRxBytes() / 1024 //转为KB
        val nowTimeStamp = System.currentTimeMillis()
        val calculationTime = nowTimeStamp - lastTimeStamp
        // Two samples in the same millisecond would divide by zero, so 0 is returned and the
        // previous baseline is kept.
        if (calculationTime == 0L) {
            return calculationTime
        }
        // For example, 2048 KB more than the last sample over 500 ms gives 2048 * 1000 / 500 =
        // 4096 KB/s.
        val speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / calculationTime //毫秒转换
        lastTimeStamp = nowTimeStamp
        lastTotalRxBytes = nowTotalRxBytes
        return speed
    }
}
