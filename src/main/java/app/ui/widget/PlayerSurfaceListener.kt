/*
 * Bridges TextureView surface events to VideoPlayerController. A new surface is wrapped, handed to
 * the player and followed by prepare, but only while the controller is unprepared. Size changes
 * are forwarded to the player, and destruction is reported to the controller's listener with code
 * 2.
 */
package app.ui.widget

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout
import app.util.Utils

class PlayerSurfaceListener(
    container: RelativeLayout,
    private val controller: VideoPlayerController
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Utils.logDebug("onSurfaceTextureAvailable playStatus:"+controller.playState)
        //仅在尚未准备时绑定画面并准备播放
        if(controller.playState==0){
            controller.surfaceTexture = surface
            controller.surface = Surface(surface)
            controller.player?.setSurface(controller.surface)
            controller.player?.prepare()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        controller.player?.surfaceChanged()
        Utils.logDebug("onSurfaceTextureSizeChanged:${"w:${width} h:${height}"}" )
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        controller.getListener()?.onResult(2)
        Utils.logDebug("onSurfaceTextureDestroyed")
        // Returning false leaves releasing the SurfaceTexture to the controller, whose stop and
        // release free it.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
