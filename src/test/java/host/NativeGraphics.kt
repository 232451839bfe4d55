package host

import android.graphics.Bitmap
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.nio.ByteBuffer

/**
 * Sets up native graphics on the main thread before each test's application starts. The native runtime looks up its
 * java.nio and FileDescriptor classes on the first call that needs them, through a JNIEnv held in one global, so two
 * program threads making that first call together (images decoded at once) swap the JNIEnv under the lookup and the
 * JVM aborts ("JniConstants: Class not found: java/nio/ShortBuffer"). A buffer copy here makes that first call.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
class NativeGraphics : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        DefaultNativeRuntimeLoader.injectAndLoad()
        Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8).copyPixelsToBuffer(ByteBuffer.allocate(1))
    }
}
