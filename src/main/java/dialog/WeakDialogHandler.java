/*
 * A Handler with two behaviors chosen by the constructor, each reaching its target only through a
 * weak reference. Mode 0 forwards dialog button messages to their listeners and dismisses dialogs.
 * Mode 1 drives a ProgressWheel spin by advancing its angle and posting itself again.
 */
package dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ralmetia.dormeno.common.ProgressWheel;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WeakDialogHandler extends Handler {
    public final int mode;
    public WeakReference target;

    @Override
    public void handleMessage(Message msg) {
        int what;
        Object obj;
        switch (this.mode) {
            case 0:
                what = msg.what;
                // Codes -1, -2 and -3 carry a click listener in obj, which is called with the code
                // and with the dialog, or null once the dialog is collected. Code 1 carries the
                // dialog to dismiss. Other codes are ignored.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        obj = msg.obj;
                        ((DialogInterface) obj).dismiss();
                    }
                } else {
                    DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) msg.obj;
                    obj = this.target.get();
                    what = msg.what;
                    listener.onClick((DialogInterface) obj, what);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(msg, "msg");
                obj = this.target.get();
                ProgressWheel wheel = (ProgressWheel) obj;
                if (wheel != null) {

                    wheel.invalidate();
                    if (wheel.isSpinning) {
                        wheel.progressAngle += wheel.spinSpeed;
                        // Past 360 the angle restarts at 0 instead of wrapping, so 355 plus 10
                        // gives 0, not 5.
                        if (wheel.progressAngle > 360) {
                            wheel.progressAngle = 0;
                        }

                        // Posting again only while spinning keeps the loop going. Once spinning
                        // stops or the wheel is collected, no further message follows.
                        wheel.handler.sendEmptyMessageDelayed(0, wheel.delayMillis);
                    }
                }
        }

    }

    public WeakDialogHandler(DialogInterface dialog) {
        super();
        this.mode = 0;
        this.target = new WeakReference(dialog);
    }

    public WeakDialogHandler(ProgressWheel wheel) {
        super();
        Intrinsics.checkNotNullParameter(wheel, "wheel");
        this.mode = 1;
        this.target = new WeakReference(wheel);
    }
}
