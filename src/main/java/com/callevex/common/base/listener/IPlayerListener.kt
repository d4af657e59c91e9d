/*
 * Collects caller-supplied lambdas for player events in nullable slots, one per event kind. Each
 * on-method overwrites its slot, so only the latest action registered for an event is kept; none
 * of the setters combines handlers. The slots are internal, so code in the same module reads and
 * invokes them directly, and any slot never set stays null.
 */
package com.callevex.common.base.listener

/**     外部监听器切换
 * [onPreparedListener]
 * [onErrorListener]
 * [progressListener]
 * [onSeekListener]
 * [onCompletionListener]
 * [onBufferingUpdateListener]
 * [onInfoListener]
 * */
class IPlayerListener {

    /**
     * Every slot starts as null until its setter runs, so readers must handle the unregistered
     * case.
     */
    internal var preparedListener: ((Int, Int, Long) -> Unit)? = null
    internal var errorListener: ((Any) -> Unit)? = null
    internal var progressListener: ((Long) -> Unit)? = null
    internal var seekListener: (() -> Unit)? = null
    internal var stateChangeListener: ((Int) -> Unit)? = null
    internal var completionListener: (() -> Unit)? = null
    internal var bufferingUpdateListener: ((Int) -> Unit)? = null
    internal var infoListener: ((Int) -> Unit)? = null

    /**     准备好了*/
    fun onPreparedListener(action: (Int, Int, Long) -> Unit) {
        // Replaces any earlier prepared action rather than adding a second one.
        preparedListener = action
    }

    /**     异常监听*/
    fun onErrorListener(action: (Any) -> Unit) {
        errorListener = action
    }

    /**     进度监听*/
    fun onProgressListener(action: (Long) -> Unit) {
        this.progressListener = action
    }

    /**     拖动完成*/
    fun onSeekListener(action: () -> Unit) {
        seekListener = action
    }

    /**     完成播放*/
    fun onCompletionListener(action: () -> Unit) {
        completionListener = action
    }

    /**     缓冲进度
     *  @param action 返回缓冲进度*/
    fun onBufferingUpdateListener(action: (Int) -> Unit) {
        bufferingUpdateListener = action
    }

    /**     播放器信息*/
    fun onInfoListener(action: (Int) -> Unit) {
        infoListener = action
    }

    /**     播放器的状态变化*/
    fun onStateChangeListener(action: (Int) -> Unit) {
        stateChangeListener = action
    }

}
