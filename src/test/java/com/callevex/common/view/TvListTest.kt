/*
 * Checks the channel list model and its views under Robolectric, with TestMediaPlayer as the media
 * player shadow. TvDataList values are built with and without explicit enums, then compared and
 * serialized inside a TvData. The adapter and CListView are driven directly through getView and
 * performItemClick, and CListView's selection mark is followed through setCurrentSelectPlay and
 * refreshList. CThumbView and PlayerViewState's lookup functions get small value checks.
 */
package com.callevex.common.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.callevex.common.KVPlayer
import com.callevex.common.R
import com.callevex.common.TestMediaPlayer
import com.callevex.common.base.player.KMediaPlayer
import com.callevex.common.bean.tvlist.TvData
import com.callevex.common.bean.tvlist.TvDataList
import com.callevex.common.bean.tvlist.TypeClarity
import com.callevex.common.bean.tvlist.TypeClass
import com.callevex.common.bean.tvlist.TypeState
import com.callevex.common.bean.type.PlayerViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Jobs 15 to 19: the channel model, its list views, the thumbnail and PlayerViewState. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestMediaPlayer::class])
class TvListTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The first entry sets class, clarity and state; the second gives only a name and a URL, so
     * the defaults are tested.
     */
    private fun channels() = arrayListOf(
        TvDataList(TypeClass.中央台, "CCTV1", "/sdcard/cctv1.ts", TypeClarity.高清, TypeState.流畅),
        TvDataList("Test", "/sdcard/test.ts")
    )

    @Test
    fun channelModelLooksUpItsEnumsAndSerializes() {
        val (cctv, test) = channels()
        assertEquals(TypeClass.中央台, cctv.getClassific())
        assertEquals(TypeClarity.高清, cctv.channelURLs[0].getClarity())
        assertEquals(TypeState.流畅, cctv.channelURLs[0].getState())
        // The two-argument constructor falls back to these class, clarity and state values.
        assertEquals(TypeClass.测试频道, test.getClassific())
        assertEquals(TypeClarity.未知, test.channelURLs[0].getClarity())
        assertEquals(TypeState.未知, test.channelURLs[0].getState())
        // Equality holds for the same name despite a different URL and default enums, and fails
        // between different names.
        assertEquals(TvDataList("CCTV1", "/sdcard/other.ts"), cctv)
        assertFalse(cctv == test)

        cctv.channelURLs[0].getUrlDetail().vWidth = 1920
        // The first fresh channel is replaced by cctv, so the serialized tree carries the vWidth
        // set above.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(TvData(1, "2026", "tv", channels().apply { this[0] = cctv })) }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as TvData
        assertEquals("CCTV1", copy.links[0].channelName)
        // The nested URL detail survives the round trip, so every class in the tree is
        // serializable.
        assertEquals(1920, copy.links[0].channelURLs[0].getUrlDetail().vWidth)
    }

    @Test
    fun adapterNumbersRowsAndMarksTheSelectedOne() {
        // Only the second row is marked, so the two rows show both background cases.
        val list = channels().apply { this[1].isChannelSelect = true }
        val adapter = TvListViewAdapter(list, activity)
        val parent = FrameLayout(activity)
        val first = adapter.getView(0, null, parent).findViewById<TextView>(R.id.itemChannelText)
        // Rows are numbered from 1 as "n. name", and unselected rows have no background.
        assertEquals("1. CCTV1", first.text.toString())
        assertNull(first.background)
        val second = adapter.getView(1, null, parent).findViewById<TextView>(R.id.itemChannelText)
        assertEquals("2. Test", second.text.toString())
        assertNotNull(second.background)
    }

    @Test
    fun channelListPlaysTheClickedChannelAndMovesTheMark() {
        // The clicked channel's path must be registered so the test player can prepare it.
        TestMediaPlayer.register("/sdcard/test.ts")
        val list = channels()
        val listView = CListView(activity, list, KVPlayer(activity, KMediaPlayer(activity)))
        val lv = listView.findViewById<ListView>(R.id.lv_playlist)
        // Clicking position 1 plays that row's URL and records it as the current selection.
        lv.performItemClick(null, 1, 1)
        assertEquals(DataSource.toDataSource("/sdcard/test.ts"), TestMediaPlayer.last.dataSource)
        assertEquals(1, listView.currentSelect)

        listView.setCurrentSelectPlay(0)
        listView.setCurrentSelectPlay(1)
        // Selecting 0 and then 1 leaves exactly one mark, on the last pick.
        assertEquals(listOf(false, true), list.map { it.isChannelSelect })
        val fresh = arrayListOf(TvDataList("News", "/sdcard/news.ts"), TvDataList("Music", "/sdcard/music.ts"))
        listView.refreshList(fresh)
        // The new list is marked at its first entry, not at the old selection 1.
        assertEquals(listOf(true, false), fresh.map { it.isChannelSelect })
        assertEquals(2, listView.listSize)
        // The ListView's adapter now serves the fresh list, numbered from 1 again.
        val row = lv.adapter.getView(1, null, lv).findViewById<TextView>(R.id.itemChannelText)
        assertEquals("2. Music", row.text.toString())
    }

    @Test
    fun thumbShowsTheGivenBitmapElseTheLayoutImage() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertSame(bitmap, (CThumbView(activity, bitmap).defaultThumbView.drawable as BitmapDrawable).bitmap)
        // Without a bitmap, the image set by the layout stays in place.
        assertNotNull(CThumbView(activity).defaultThumbView.drawable)
    }

    @Test
    fun playerViewStateNamesAndRatios() {
        assertEquals("SCREEN_SCALE_16_9", PlayerViewState.getScaleStr(PlayerViewState.SCREEN_SCALE_16_9))
        // An unknown scale code gives an empty name rather than an error.
        assertEquals("", PlayerViewState.getScaleStr(9))
        assertEquals(4f / 3, PlayerViewState.getScaleByScreenType(PlayerViewState.SCREEN_SCALE_4_3))
        // Full-screen mode has no fixed ratio and reports 0.
        assertEquals(0f, PlayerViewState.getScaleByScreenType(PlayerViewState.SCREEN_SCALE_FULL))
    }
}
