/*
 * Robolectric tests that drive KVPlayer over KMediaPlayer, with every MediaPlayer shadowed by
 * TestMediaPlayer. setUp registers one 5-second source and builds the player on a started
 * FragmentActivity. It also attaches three recorders that append to the shared events list: a DSL
 * listener, a Java listener proxy and a view proxy. Work posted to the main looper runs only when
 * a test calls idle, tick or idleFor, so assertions about callbacks come after those calls.
 */
package com.callevex.common

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.KeyEvent
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import com.callevex.common.base.listener.IPlayerJavaListener
import com.callevex.common.base.player.KMediaPlayer
import com.callevex.common.view.extra.IExtraPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/** Jobs 1 to 8: KVPlayer over KMediaPlayer as a caller joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestMediaPlayer::class])
class KPlayerTest {
    /**
     * TestMediaPlayer gives this source 5000 ms and a 640x360 video, so prepared events read "640
     * 360 5000".
     */
    private val path = "/sdcard/movie.mp4"
    /**
     * setup() moves the activity through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Every recorder appends here in call order; tests check both membership and order.
     */
    private val events = mutableListOf<String>()
    private lateinit var player: KVPlayer

    @Before
    fun setUp() {
        // Runs before the player is built, so the create listener is in place for its first
        // MediaPlayer.
        TestMediaPlayer.register(path)
        player = KVPlayer(activity, KMediaPlayer(activity))
        // DSL events carry the prefix "dsl" so they can be told apart from the proxies'
        // method-name events.
        player.registerListener {
            onPreparedListener { w, h, d -> events += "dsl prepared $w $h $d" }
            onStateChangeListener { events += "dsl state $it" }
            onErrorListener { events += "dsl error" }
            onProgressListener { events += "dsl progress $it" }
            onCompletionListener { events += "dsl completion" }
        }
        // The proxy logs the method name and arguments, such as "preparedListener 640 360 5000".
        player.registerListener(recorder<IPlayerJavaListener>(events))
        // The view proxy logs calls such as "changePlayerState 3".
        player.setViewListener(recorder<IExtraPlayerView>(events))
    }

    /**
     * The default of -1 picks the one-argument prepareStart; any other value is passed on as the
     * start position in ms.
     */
    private fun playing(position: Long = -1) {
        if (position < 0) player.prepareStart(path) else player.prepareStart(path, position)
        // Runs the prepare callbacks that the shadow posts to the main looper.
        idle()
    }

    /**
     * With no preparation delay, one idle takes the player through prepared to playing, and every
     * listener hears the prepare.
     */
    @Test
    fun prepareStartPlaysAndTellsEveryListener() {
        playing()
        assertTrue(player.isPlaying())
        assertTrue(events.containsAll(listOf(
            "dsl prepared 640 360 5000", "preparedListener 640 360 5000", "playerPrepared 640 360 5000",
            "dsl state 3", "stateChangeListener 3"
        )))
        // The view hears prepared, then ends on playing.
        assertEquals(listOf("changePlayerState 1", "changePlayerState 3", "changePlayerState 2", "changePlayerState 3"),
            events.filter { it.startsWith("changePlayerState") })
    }

    @Test
    fun controlsMoveThroughTheirStates() {
        // Before any source, start only reports state 0 to the view.
        player.start()
        assertEquals(0, player.getPlayState())
        // "tate" matches "dsl state", "stateChangeListener" and "changePlayerState", so only the
        // view's 0 report is allowed.
        assertFalse(events.any { it.contains("tate") && it != "changePlayerState 0" })

        playing()
        player.pause()
        assertEquals(4, player.getPlayState())
        assertFalse(player.isPlaying())
        player.start()
        assertEquals(3, player.getPlayState())
        player.stop()
        assertEquals(0, player.getPlayState())
        // reset then release leaves -2, which is also the last state the view hears.
        player.reset()
        player.release()
        assertEquals(-2, player.getPlayState())
        assertEquals("changePlayerState -2", events.last())
    }

    @Test
    fun withoutPlayWhenPreparedPrepareStaysPaused() {
        // With play-when-prepared off, prepare ends at state 2 and does not start playback.
        player.setPlayWhenPrepared(false)
        player.prepare(path)
        idle()
        assertEquals(2, player.getPlayState())
        assertFalse(player.isPlaying())
    }

    @Test
    fun seeksAndResumesWhenTheSeekCompletes() {
        // Starting at 2000 ms seeks before playback, so the position is 2000 right after idle.
        playing(2000)
        assertEquals(2000, player.getCurrentPositionMS())
        assertTrue(player.isPlaying())

        player.pause()
        // From pause, the player resumes when the seek-complete callback runs on idle.
        player.seekToAndStart(3000)
        idle()
        assertEquals(3000, player.getCurrentPositionMS())
        assertTrue(player.isPlaying())
    }

    @Test
    fun timerReportsProgressAndCompletionTheFullDuration() {
        playing()
        // One tick lets the timer thread fire and delivers its post; the first progress reported
        // is 0.
        tick()
        assertTrue(events.contains("dsl progress 0"))
        // Advances the looper clock by the full 5000 ms duration, so the shadow reaches
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertEquals("dsl progress 5000", events.last { it.startsWith("dsl progress") })
        assertTrue(events.contains("dsl completion"))
        assertTrue(events.contains("completionListener"))
        assertEquals(7, player.getPlayState())
    }

    @Test
    fun liveSourceCountsPlayTime() {
        // This source's duration reads 0; after one tick the test expects a progress of 1000
        // instead of a media position.
        TestMediaPlayer.register("/sdcard/live.ts", isLive = true)
        player.prepareStart("/sdcard/live.ts")
        idle()
        assertTrue(player.isLive)
        tick()
        assertEquals("dsl progress 1000", events.last { it.startsWith("dsl progress") })
    }

    @Test
    fun settingsReachTheMediaPlayer() {
        // Set before any source; scaling reaches the current MediaPlayer at once, while looping is
        // checked only after playback starts.
        player.setLooping(true)
        player.setScalingMode(2)
        assertEquals(2, TestMediaPlayer.last.scalingMode)
        // Headers are stored and passed to setDataSource on the next prepare, where the shadow
        // records them.
        player.setHeader(mapOf("Referer" to "callevex"))
        playing()
        assertTrue(TestMediaPlayer.lastPlayer.isLooping)
        assertEquals(mapOf("Referer" to "callevex"), TestMediaPlayer.last.headers)

        // 1.5 passes through, 3 is capped at 1, and mute sets both channels to 0 and makes volume
        // read 0.
        player.volume = 1.5f
        assertEquals(1.5f, TestMediaPlayer.last.leftVolume)
        player.volume = 3f
        assertEquals(1f, TestMediaPlayer.last.leftVolume)
        player.setMute(true)
        assertEquals(0f, TestMediaPlayer.last.rightVolume)
        assertEquals(0f, player.volume)

        // setSpeed after a pause is expected to resume playback as well as set the speed.
        player.pause()
        player.setSpeed(1.5f)
        assertEquals(1.5f, TestMediaPlayer.last.params.speed)
        assertTrue(player.isPlaying())

        // The stored volume reaches the next source, here on a fresh MediaPlayer.
        player.resetPlayer()
        playing()
        // Mute set above carries over: the new MediaPlayer starts with left volume 0.
        assertEquals(0f, TestMediaPlayer.last.leftVolume)
    }

    @Test
    fun switchingSourceWhilePlayingStaysFreeOfErrors() {
        playing()
        // Polls until the timer thread has posted progress, so the switch happens during playback.
        waitFor { idle(); events.any { it.startsWith("dsl progress") } }
        // Like a device, the MediaPlayer fails a call made in the wrong state, e.g. while preparing.
        TestMediaPlayer.last.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        // Registers the next source as 5000 ms long with a 1500 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/next.mp4"), ShadowMediaPlayer.MediaInfo(5000, 1500))
        player.prepareStart("/sdcard/next.mp4")
        // Real time lets the timer thread run during the switch; idleFor then covers the 1500 ms
        // preparation delay.
        Thread.sleep(1200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(events.contains("dsl error"))
        assertEquals(3, player.getPlayState())
    }

    @Test
    fun failingPrepareReachesEveryListener() {
        // The shadow throws this IOException when the source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/bad.mp4"), IOException("bad"))
        player.prepareStart("/sdcard/bad.mp4", 3000)
        // The failure is reported at once, without idle.
        assertEquals(-1, player.getPlayState())
        assertTrue(events.containsAll(listOf("dsl error", "changePlayerState -1")))
        // The Java listener's error call carries an argument that begins with "Prepare".
        assertTrue(events.any { it.startsWith("errorListener Prepare") })
        // The failed prepare's position is not carried to the next source.
        playing()
        assertEquals(0, player.getCurrentPositionMS())
    }

    @Test
    fun mediaPlayerErrorReachesEveryListener() {
        playing()
        // Fires the MediaPlayer's error callback during playback.
        TestMediaPlayer.last.invokeErrorListener(1, -1004)
        idle()
        assertEquals(-1, player.getPlayState())
        assertTrue(events.containsAll(listOf("dsl error", "changePlayerState -1")))
        // An error must not also be reported as completion.
        assertFalse(events.contains("dsl completion"))
    }

    @Test
    fun restartPlaysTheSamePathAgain() {
        player.setPlayWhenPrepared(false)
        player.prepare(path)
        idle()
        // restart prepares the stored path again and, after idle, plays it.
        player.restart()
        idle()
        assertTrue(player.isPlaying())
        assertEquals(path, player.getMediaPaths())
        assertTrue(player.getLoadTimeMS() in 0..999)
        assertFalse(player.isLive)
        assertEquals(0L, player.TCPSpeed)
        // The player reports the session id of the MediaPlayer it created last.
        assertEquals(TestMediaPlayer.lastPlayer.audioSessionId, player.audioSessionId)
    }

    @Test
    fun resetPlayerBuildsAFreshMediaPlayerWithTheSurface() {
        val surface = Surface(SurfaceTexture(0))
        // The Surface is given before any source; resetPlayer must pass it to the MediaPlayer it
        // builds.
        player.initSurface(surface)
        val old = TestMediaPlayer.last
        playing()
        player.resetPlayer()
        // last is updated by the create listener, so a different shadow means a new MediaPlayer
        // was built.
        assertNotSame(old, TestMediaPlayer.last)
        assertSame(surface, TestMediaPlayer.last.shownSurface)
    }

    @Test
    fun onlyAValidSurfaceReachesTheMediaPlayer() {
        val surface = Surface(SurfaceTexture(0))
        player.initSurface(surface)
        assertSame(surface, TestMediaPlayer.last.shownSurface)
        // A released Surface is no longer valid, so initSurface must keep the earlier one.
        val released = Surface(SurfaceTexture(0)).apply { release() }
        player.initSurface(released)
        assertSame(surface, TestMediaPlayer.last.shownSurface)
    }

    @Test
    fun backKeyGoesToTheActivity() {
        assertFalse(player.sendKeyDown(KeyEvent.KEYCODE_BACK))
        // isFinishing shows that the activity was asked to finish.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playControlNeedsAPlayableState() {
        // A separate core lets its state fields be set directly without any source.
        val core = KMediaPlayer(activity)
        // With prepare state -2, states 2 to 5 all allow play control.
        for (state in listOf(2, 3, 4, 5)) {
            core.mPlayerState = state
            core.playerPrePareState = -2
            assertTrue("state $state", core.isPlayControl)
        }
        // State 7 is refused until the prepare state becomes 2.
        core.mPlayerState = 7
        assertFalse(core.isPlayControl)
        core.playerPrePareState = 2
        assertTrue(core.isPlayControl)
        // These states are refused even with prepare state 2.
        for (state in listOf(-2, -1, 0, 1, 6)) {
            core.mPlayerState = state
            assertFalse("state $state", core.isPlayControl)
        }
    }
}
