/*
 * Source-retained int constants marking fields and parameters with a player's preparation state.
 */
package com.callevex.common.bean.type

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class PlayerPrePareState {
    companion object {
        /**
         * Unset and error are negative and progress states are positive, so a sign test separates
         * them.
         */
        const val NONE = -2
        const val ERROR = -1
        const val PREPARING = 1
        const val PREPARED = 2
    }
}
