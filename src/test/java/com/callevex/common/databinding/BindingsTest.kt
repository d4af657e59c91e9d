/*
 * Inflates each layout binding under Robolectric with one application-context inflater. It asserts
 * that every bound view field was found, that two layouts' roots are the same objects as their
 * named fields, and that inflating with a parent and attachToParent true puts the root under that
 * parent.
 */
package com.callevex.common.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each built binding inflates its layout and finds every bound view. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * One inflater built from the application context serves every binding, so no activity or
     * theme is involved.
     */
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun everyBindingInflatesAndBindsItsViews() {
        val control = PlayerViewControlBinding.inflate(inflater)
        listOf(
            control.CPanelBottomLayout, control.CPanelSeekLayout, control.CPanelTopLayout,
            control.allControlPanel, control.leftTitleView, control.leftView, control.panelBack,
            control.panelBottomPlay, control.panelEndTime, control.panelFullScreen, control.panelLock,
            control.panelMidPlay, control.panelScale, control.panelSeek, control.panelStartTime,
            control.panelTitle, control.rightView
        ).forEach { assertNotNull(it) }
        // The control layout's root view is itself the view bound as clickPanel, so the binding
        // exposes one object under both names.
        assertSame(control.root, control.clickPanel)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // With attachToParent true, the binding's root must end up as a child of the given parent,
        // which the next assertion checks.
        val error = PlayerCerrorBinding.inflate(inflater, parent, true)
        assertSame(parent, error.root.parent)
        assertNotNull(error.errorBtn)
        assertNotNull(PlayerCthumbBinding.inflate(inflater).defaultThumb)
        assertNotNull(ItemTvBinding.inflate(inflater).itemChannelText)
        val list = HhplayerListviewBinding.inflate(inflater)
        assertNotNull(list.lvPlaylist)
        // As with the control layout, the list layout's root is the view bound as contentPanel.
        assertSame(list.root, list.contentPanel)
    }
}
