/*
 * Kills its own process by pid when run, so nothing after the call executes.
 */
package app.restart

import android.os.Process

/** Ends the process after a purchase; the alarm set beforehand starts the app again. */
object RestartTask : Runnable {
    override fun run() {
        Process.killProcess(Process.myPid())
    }
}
