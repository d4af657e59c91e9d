/*
 * Puts a VideoPlayerView into a Robolectric activity and plays a registered 5-second file. It
 * drives the main looper by hand so the player's progress ticks reach the overlay, then presses
 * the bottom play button and prints the playing flag and the overlay's title and time texts. The
 * registered listeners print each prepare, state and progress event as it arrives.
 */
package com.callevex.common.example

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.callevex.common.view.video.VideoPlayerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The library's example: a VideoPlayerView on screen plays a video, and the play button pauses it.
 * Robolectric is the Android host: it gives the activity, and ShadowMediaPlayer stands in for the
 * device's decoder of a 5-second video. Run with `mvn -B test -Dtest=PlayerExample`.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerExample {
    @Test
    fun playAVideo() {
        val path = "/sdcard/Movies/example.mp4"
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 0 ms, so prepare
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        // setup() takes the activity through create, start and resume, so the player is attached
        // to a live window.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val player = VideoPlayerView(activity)
        activity.setContentView(player)
        player.title = "Example video"
        // Each event is printed, so the output shows prepare, state changes and progress in the
        // order they come.
        player.registerListener {
            onPreparedListener { w, h, d -> println("prepared: ${w}x$h, duration $d ms") }
            onStateChangeListener { println("state: $it") }
            onProgressListener { println("progress: $it ms") }
        }

        player.prepareStart(path)
        // Each round first gives the off-thread timer a real second to post its tick, then
        // advances the main looper's clock one second and runs the posted work; three rounds give
        // about three progress updates.
        repeat(3) {
            Thread.sleep(1000) // the player's timer ticks once a second on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The overlay's views are read straight from its binding, as a user would see them.
        val control = player.controlView.binding
        control.panelBottomPlay.performClick()
        println("play button pressed: playing = ${player.isPlaying()}")
        println("overlay: title \"${control.panelTitle.text}\", time ${control.panelStartTime.text} / ${control.panelEndTime.text}")
    }
}
