/*
 * Runs on demand to take an alert view off screen: for kind 0 it detaches the view from its parent
 * ViewGroup and then notifies its hide listener, while any other kind delegates to the view's own
 * hide().
 */
package app.alerter

import android.util.Log
import android.view.ViewGroup

class ViewHideTask(val target: AlertView, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // A view with no parent is skipped, so a repeated kind-0 run does nothing and
                    // fires no listener.
                    if (target.parent != null) {
                        try {
                            val parentGroup = target.parent as ViewGroup
                            parentGroup.removeView(target)
                            // The listener runs only after removal succeeds; a failed cast or
                            // removal logs instead.
                            val listener = target.onHideListener
                            listener?.onHide()
                        } catch (ex: Exception) {
                            Log.e(ViewHideTask::class.java.simpleName, "Cannot remove from parent layout")
                        }
                    }
                } catch (ex: Exception) {
                    Log.e(ViewHideTask::class.java.simpleName, Log.getStackTraceString(ex))
                }
            }
            else -> {
                target.hide()
            }
        }
    }
}
