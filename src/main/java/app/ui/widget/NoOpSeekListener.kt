/*
 * Seek-complete listener that ignores every callback, shared as one object.
 */
package app.ui.widget

import com.aliyun.player.IPlayer

object NoOpSeekListener : IPlayer.OnSeekCompleteListener {
    override fun onSeekComplete() = Unit
}
