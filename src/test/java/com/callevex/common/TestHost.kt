/*
 * Shared test support for the player tests. It provides a MediaPlayer shadow that keeps the
 * settings the host shadow drops, and helpers to run the main looper, wait on background threads
 * and record interface calls. register points the companion's last and lastPlayer at each
 * MediaPlayer created afterwards, which tests read after acting on the player.
 */
package com.callevex.common

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Looper
import android.view.Surface
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.lang.reflect.Proxy

/**
 * Test shadow of MediaPlayer: keeps what the host's shadow drops (playback params, scaling mode,
 * surface, request headers) and gives the video a size.
 */
@Implements(MediaPlayer::class)
class TestMediaPlayer : ShadowMediaPlayer() {
    var params = PlaybackParams()
    var scalingMode = -1
    var shownSurface: Surface? = null
    var headers: Map<String, String>? = null

    /**
     * Every source reports 640x360, so prepared events always carry these numbers.
     */
    @Implementation
    public override fun getVideoWidth() = 640

    @Implementation
    public override fun getVideoHeight() = 360

    /** A live stream has no duration, though the host plays it on as media of a length. */
    @Implementation
    public override fun getDuration() = if (live) 0 else super.getDuration()

    @Implementation
    fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }

    @Implementation
    fun getPlaybackParams() = params

    @Implementation
    fun setVideoScalingMode(mode: Int) {
        scalingMode = mode
    }

    @Implementation
    fun setSurface(surface: Surface?) {
        shownSurface = surface
    }

    @Implementation
    public override fun setDataSource(path: String, headers: Map<String, String>?) {
        this.headers = headers
        // Headers are recorded before the host shadow handles the source, including any exception
        // registered for it.
        super.setDataSource(path, headers)
    }

    companion object {
        /** The MediaPlayer created last, and its shadow. */
        lateinit var lastPlayer: MediaPlayer
        lateinit var last: TestMediaPlayer

        /**
         * One flag for every source: the latest register call sets it.
         */
        var live = false

        /** Registers [path] with the host as media of 5 s, or a live stream, and tracks the players made. */
        fun register(path: String, isLive: Boolean = false) {
            live = isLive
            // 5000 ms long with no preparation delay, so one idle completes prepare.
            addMediaInfo(DataSource.toDataSource(path), MediaInfo(5000, 0))
            // Replaces any earlier create listener and runs for every MediaPlayer constructed
            // afterwards.
            setCreateListener { player, shadow ->
                lastPlayer = player
                // The cast holds because the test class installs TestMediaPlayer as the
                // MediaPlayer shadow.
                last = shadow as TestMediaPlayer
            }
        }
    }
}

/**
 * Runs the tasks already due on the main looper without advancing its clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Waits for a tick of the player's timer thread, then runs what it posted to the main thread. */
fun tick() {
    // Real sleep, because the timer runs on its own thread and the looper clock does not drive it.
    Thread.sleep(300)
    idle()
}

/** Waits up to five seconds for [done], checking every 20 ms, for work on another thread. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.nanoTime() + 5_000_000_000
    // Returns quietly on timeout, so callers assert afterwards.
    while (!done() && System.nanoTime() < deadline) Thread.sleep(20)
}

/** An implementation of [type] that records each call as "name args". */
inline fun <reified T> recorder(events: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        events += (listOf(method.name) + (args?.toList() ?: emptyList())).joinToString(" ")
        // Every proxied call returns null, and a call without arguments logs just its name.
        null
    } as T
