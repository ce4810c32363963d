/*
 * Creates Handlers for a Looper whose messages are asynchronous where the platform allows it, and
 * builds one main-thread wrapper when the object is first used.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // The main-thread wrapper is built eagerly; a failure while creating it is ignored.
        runCatching {
            MainHandlerWrapper(createMainHandler(Looper.getMainLooper()), null, false)
        }.getOrElse { null }
    }

    fun createMainHandler(looper: Looper): Handler {
        // From API 28, Handler.createAsync is called by reflection. Below that, the hidden
        // (Looper, Callback, boolean) constructor is tried with async set to true. If that
        // constructor is absent, a plain synchronous Handler is returned.
        if (Build.VERSION.SDK_INT >= 28)
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler

        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }

        return constructor.newInstance(looper, null, true) as Handler
    }
}
