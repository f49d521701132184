/*
 * Builds a Handler whose messages are asynchronous, picking the API 28+ createAsync method, the
 * three-argument constructor with an async flag, or a plain Handler as a last resort. On first
 * use, the object builds one for the main looper and wraps it in MainLooperHandler. Any failure
 * there is swallowed.
 */
package app.util.concurrency

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // runCatching keeps a reflection failure from making the object's initialisation throw.
        runCatching {
            val handler = createMainHandler(Looper.getMainLooper())
            MainLooperHandler(handler)
        }.getOrNull()
    }

    // API 28+ offers Handler.createAsync; older versions use the hidden constructor with the async flag.
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsync = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            // createAsync is static, so it is invoked with a null receiver.
            return createAsync.invoke(null, looper) as Handler
        }

        var constructor: Constructor<Handler>? = null
        try {
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (_: NoSuchMethodException) {
        }

        return if (constructor != null) {
            // The trailing true is the async flag.
            constructor.newInstance(looper, null, true)
        } else {
            // A plain Handler posts ordinary synchronous messages.
            Handler(looper)
        }
    }
}
