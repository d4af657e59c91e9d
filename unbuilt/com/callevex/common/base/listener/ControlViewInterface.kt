/*
 * Callbacks that a control view implements to receive preparation and play states, progress time,
 * key presses, playlist refreshes and buffer progress; receiveKeyDown returns a Boolean.
 */
package com.callevex.common.base.listener

import com.callevex.common.bean.tvlist.TvDataList
import com.callevex.common.bean.type.PlayerPrePareState
import com.callevex.common.bean.type.PlayerState

interface ControlViewInterface {

    fun getPrePareState(playerPrePareState: PlayerPrePareState)

    fun getPlayState(playerState: PlayerState)

    fun changeProgress(time: Long)

    fun receiveKeyDown(keyCode: Int): Boolean

    fun refreshPlayList(tvDataLists: List<TvDataList>)

    fun getPlayBuffer(progress: Int)

}
