/*
 * Drives VideoPlayerView inside a FragmentActivity the way an app would, with TestMediaPlayer as
 * the player shadow and the path registered before each test. Main-looper work is run with idle(),
 * and delayed work with later(). Surfaces are supplied by calling the render view's own surface
 * callbacks by hand. Tests then read the overlay's binding, the render view's layout params and
 * the shadow's last player to check playback, the overlay, scaling, full screen, errors, core
 * swapping and brightness.
 */
package com.callevex.common.view.video

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.callevex.common.R
import com.callevex.common.TestMediaPlayer
import com.callevex.common.base.listener.IPlayerJavaListener
import com.callevex.common.base.player.KMediaPlayer
import com.callevex.common.idle
import com.callevex.common.recorder
import com.callevex.common.view.extra.CErrorView
import com.callevex.common.view.extra.IExtraPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Jobs 9 to 14: VideoPlayerView in a FragmentActivity, as a caller uses it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestMediaPlayer::class])
class VideoPlayerViewTest {
    private val path = "/sdcard/movie.mp4"
    /**
     * JUnit builds a new instance per test, so each test gets a fresh activity and view.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val view = VideoPlayerView(activity)
    private val control get() = view.controlView.binding
    /**
     * mShowView is set once a video is played, so this getter is used only after play().
     */
    private val renderView get() = view.mShowView!!.renderView

    @Before
    fun setUp() {
        // Registration must come before any prepare, or the player could not open the path.
        TestMediaPlayer.register(path)
        activity.setContentView(view)
        idle()
    }

    private fun play() {
        view.prepareStart(path)
        idle()
    }

    /**
     * Advances the main looper's clock by ms and runs what becomes due, for work posted with a
     * delay.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun prepareStartAddsTheTextureViewAndPlaysThroughItsSurface() {
        val events = mutableListOf<String>()
        view.registerListener { onPreparedListener { w, h, d -> events += "dsl prepared $w $h $d" } }
        // The assertions below expect recorded entries of the form method name followed by its
        // arguments.
        view.registerListener(recorder<IPlayerJavaListener>(events))
        view.iExtraListener = recorder<IExtraPlayerView>(events)
        play()
        // State 3 is the same value getPlayerState reports while playing.
        assertEquals("changePlayerState 3", events.last { it.startsWith("changePlayerState") })
        val texture = view.findViewById<TextureView>(R.id.video_normal_id)
        // The render view is the first child, so the overlay added later draws on top of it.
        assertSame(texture, view.getChildAt(0))
        val textureSurface = SurfaceTexture(0)
        // Calling the listener directly hands the player a surface; after this, view.mSurface must
        // be the one the player shows on.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(textureSurface, 320, 180)
        val surface = view.mSurface!!
        assertSame(surface, TestMediaPlayer.last.shownSurface)
        assertTrue(view.isPlaying())
        assertEquals(3, view.getPlayerState())
        // Width, height and duration reach both the DSL listener and the Java listener with the
        // same values.
        assertTrue(events.containsAll(listOf("dsl prepared 640 360 5000", "preparedListener 640 360 5000")))
        texture.surfaceTextureListener!!.onSurfaceTextureDestroyed(textureSurface)
        // Destroying the texture must release the surface the view made from it.
        assertFalse(surface.isValid)
    }

    @Test
    fun surfaceViewWhenTvViewIsOne() {
        // With tvView 1, a SurfaceView is used under the same id instead of a TextureView.
        view.tvView = 1
        play()
        val surfaceView = view.findViewById<SurfaceView>(R.id.video_normal_id)
        val surface = Surface(SurfaceTexture(0))
        // The holder returns a real Surface, so surfaceCreated hands the player a surface it can
        // show on.
        val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun getSurface() = surface
        }
        shadowOf(surfaceView).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(holder) }
        assertSame(surface, TestMediaPlayer.last.shownSurface)
    }

    @Test
    fun overlayShowsTitleDurationAndControlsPlayback() {
        view.title = "Movie"
        play()
        assertEquals("Movie", control.panelTitle.text.toString())
        // The 5000 ms duration shows as 00:05, and the seek bar counts whole seconds, so its max
        // is 5.
        assertEquals("00:05", control.panelEndTime.text.toString())
        assertEquals(5, control.panelSeek.max)

        control.panelBottomPlay.performClick()
        assertFalse(view.isPlaying())
        // While paused, the middle play button is shown.
        assertEquals(View.VISIBLE, control.panelMidPlay.visibility)
        control.panelBottomPlay.performClick()
        assertTrue(view.isPlaying())

        // fromUser true makes this a user drag, so position 3 on the bar seeks to 3000 ms.
        shadowOf(control.panelSeek).onSeekBarChangeListener.onProgressChanged(control.panelSeek, 3, true)
        idle()
        assertEquals(3000, view.getCurrentPositionMS())
        // A real sleep lets the player's timer thread tick, then idle() runs the UI update it
        // posts.
        Thread.sleep(1100)
        idle()
        assertEquals(3, control.panelSeek.progress)
        assertEquals("00:03", control.panelStartTime.text.toString())
    }

    @Test
    fun untitledOverlayShowsThePath() {
        play()
        // With no title set, the overlay shows the played path instead.
        assertEquals(path, control.panelTitle.text.toString())
    }

    @Test
    fun tapsTogglePanelAndItHidesAfterFiveProgressTicks() {
        play()
        control.clickPanel.performClick()
        assertEquals(View.GONE, control.allControlPanel.visibility)
        // A progress tick does not bring a hidden panel back.
        view.progress(2000)
        assertEquals(View.GONE, control.allControlPanel.visibility)

        control.clickPanel.performClick()
        // Four ticks keep a shown panel visible; the fifth hides it.
        repeat(4) { view.progress(1000) }
        assertEquals(View.VISIBLE, control.allControlPanel.visibility)
        view.progress(1000)
        assertEquals(View.GONE, control.allControlPanel.visibility)
    }

    @Test
    fun scaleButtonCyclesItsModesAndResizesTheRenderView() {
        play()
        // Six presses go through all modes once. For the 640x360 video in a 320x180 overlay, 16:9
        // gives 320x180, 4:3 gives 180 × 4/3 = 240 by 180, and 1:1 gives 180x180. Stretch fills
        // 320x180, actual size uses the video's own 640x360, and the last mode fits the video's
        // ratio into 320x180.
        val seen = (1..6).map {
            control.panelScale.performClick()
            "${control.panelScale.text} ${renderView.layoutParams.width}x${renderView.layoutParams.height}"
        }
        // The overlay is the device's width (320) by its 16:9 height (180).
        assertEquals(listOf(
            "16:9 320x180", "4:3 240x180", "1:1 180x180", "拉伸全屏 320x180", "实际大小 640x360", "推荐比例 320x180"
        ), seen)

        // The scale picked is kept for the next video.
        repeat(2) { control.panelScale.performClick() }
        // Two more presses from the last mode land on 4:3, which must survive preparing the next
        // video.
        play()
        assertEquals("4:3 240x180", "${control.panelScale.text} ${renderView.layoutParams.width}x${renderView.layoutParams.height}")
    }

    @Test
    fun eachScaleModeGivesItsRenderSize() {
        play()
        val sizes = (0..5).map {
            // Modes 1 to 5 follow the button's order; in a 400x400 box, 16:9 gives 400x225, 4:3
            // gives 400x300, 1:1 and stretch give 400x400, and actual size gives 640x360. Mode 0
            // fits the video's 640x360 ratio to the 400 width: 400x225.
            view.changeScale(it, 400, 400)
            "${renderView.layoutParams.width}x${renderView.layoutParams.height}"
        }
        assertEquals(listOf("400x225", "400x225", "400x300", "400x400", "400x400", "640x360"), sizes)
    }

    @Test
    fun fullScreenMovesTheRenderViewToABlackFrameAndBack() {
        play()
        control.panelFullScreen.performClick()
        // The switch to full screen completes in work posted with a delay, so the clock is
        // advanced 300 ms.
        later(300)
        // In full screen, the render view sits in a new black FrameLayout added to the decor view,
        // with status bars hidden and landscape requested.
        val frame = renderView.parent as FrameLayout
        assertSame(activity.window.decorView, frame.parent)
        assertEquals(Color.BLACK, (frame.background as ColorDrawable).color)
        assertFalse(view.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The overlay comes over the render view, and its button leaves full screen.
        assertSame(frame, view.controlView.parent)
        // The overlay is moved into the same frame as its second child, over the render view.
        assertSame(view.controlView, frame.getChildAt(1))

        control.panelFullScreen.performClick()
        later(300)
        assertSame(view, renderView.parent)
        assertSame(view, view.controlView.parent)
        // Leaving full screen returns both views to the player, detaches the frame and restores
        // the 320x180 size.
        assertNull(frame.parent)
        assertEquals("320x180", "${renderView.layoutParams.width}x${renderView.layoutParams.height}")
        assertTrue(view.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
    }

    @Test
    fun backLeavesFullScreenToPortraitAndHidesTheSidePanels() {
        play()
        control.panelFullScreen.performClick()
        later(300)
        // The side panels are visible only while in full screen.
        assertEquals(View.VISIBLE, control.leftView.visibility)
        // In full screen, back leaves full screen instead of finishing the activity.
        control.panelBack.performClick()
        later(300)
        assertSame(view, renderView.parent)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE),
            listOf(control.leftTitleView, control.leftView, control.rightView).map { it.visibility })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun errorShowsTheErrorViewWhoseButtonPlaysAgain() {
        play()
        // What 1 and extra -1004 are MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
        TestMediaPlayer.last.invokeErrorListener(1, -1004)
        idle()
        // single() also checks that exactly one error view was added.
        val error = (0 until view.childCount).map { view.getChildAt(it) }.single { it is CErrorView }
        error.findViewById<View>(R.id.errorBtn).performClick()
        // The error button removes its view and prepares the same path again, which plays once the
        // looper runs.
        assertNull(error.parent)
        idle()
        assertTrue(view.isPlaying())
    }

    @Test
    fun changeCoreRestartAndResetPlayer() {
        play()
        val old = TestMediaPlayer.last
        // A new core opens the same path in a new player instance, but it does not start until
        // restart().
        view.changeCore(KMediaPlayer(activity))
        idle()
        assertNotSame(old, TestMediaPlayer.last)
        assertEquals(DataSource.toDataSource(path), TestMediaPlayer.last.dataSource)
        assertFalse(view.isPlaying())
        view.restart()
        idle()
        assertTrue(view.isPlaying())

        // A surface is supplied first, so the check after reset proves the new player got the
        // view's existing surface.
        view.findViewById<TextureView>(R.id.video_normal_id).surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        val before = TestMediaPlayer.last
        view.resetPlayer()
        assertNotSame(before, TestMediaPlayer.last)
        assertSame(view.mSurface, TestMediaPlayer.last.shownSurface)
    }

    @Test
    fun screenBrightness() {
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        // 128 on the platform's 0 to 255 scale reads back as 50 percent.
        assertEquals(50, view.getScreenBrightness())
        view.setScreenBrightness(45)
        assertEquals(45, view.getScreenBrightness())
    }
}
