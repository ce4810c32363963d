/*
 * Implements many small callback interfaces in one class, using the state field to choose behavior
 * where a method has variants. It builds MessageDialog instances with an optional checkbox or an
 * input field, produces a default RemoteConfig with a one-hour expiry, looks up and caches
 * navigator names from annotations, and compares two version values from a module loader to
 * produce a direction code. Several input hooks return their argument unchanged and several
 * setters do nothing, so callers get default behavior.
 */
package app.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.MessageDialog;

import b1.d0_2;
import b1.t0_2;
import b1.w0_2;

import com.google.android.gms.ads.internal.util.zzbj;

import config.ConfigFlags;
import config.ConfigParser;
import config.RemoteConfig;

import v6.b0_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.json.JSONObject;

public class ScreenHost implements l1.c_2, zzbj, u3.d_2, h4.a_2, ConfigParser, b0_2, f0.l_2 {
    /**
     * Chooses the variant in e(); initWithContext limits it to a fixed set of codes.
     */
    public int state;

    public ScreenHost(int i) {
        this.state = i;
    }

    // Bits 4 and 8 of options mark the message and the checkbox text as omitted.
    public static MessageDialog createDialog(Context context, String title, String message, String checkboxText, int options) {
        ScreenHost unused = MessageDialog.DEFAULT_OPTIONS;
        // For example options 12 drops both, leaving a dialog with only the title.
        String message2 = (options & 4) != 0 ? null : message;
        String checkboxText2 = (options & 8) != 0 ? null : checkboxText;
        o9.r_2.m(context, "context");
        MessageDialog dialog = new MessageDialog(context, 2);
        // A checkbox is configured only when its text survives the mask, and it always starts
        // unchecked.
        if (checkboxText2 != null) {
            dialog.checkBoxText = checkboxText2;
            dialog.checkBoxChecked = false;
        }
        dialog.setupViews(title, message2);
        return dialog;
    }

    /**
     * Creates a mode-1 dialog; when prefillText is given and the dialog has an input field, the
     * text is inserted with the cursor at its end, so prefill abc puts the selection at 3.
     */
    public MessageDialog buildPromptDialog(Context context, String title, String message, String prefillText) {
        MessageDialog dialog = new MessageDialog(context, 1);
        dialog.setupViews(title, message);
        if (prefillText != null) {
            EditText inputField = dialog.inputField;
            if (inputField != null) {
                inputField.setText(prefillText);
                TextView textView = dialog.inputField;
                o9.r_2.j(textView);
                inputField.setSelection(textView.length());
            }
        }
        return dialog;
    }

    public static RemoteConfig createDefaultConfig(ScreenHost owner) {
        m0.q_2 policy = new m0.q_2(8, 4);
        ConfigFlags flags = new ConfigFlags(true, false);
        // The owner is only checked for null; a null owner throws NullPointerException.
        Objects.requireNonNull(owner);
        // Expiry is the current time plus 3600000 milliseconds, one hour ahead; the remaining
        // numbers go positionally to retryDelay 10.0, retryMultiplier 1.2 and timeoutSeconds 60.
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new RemoteConfig(expiresAt, policy, flags, 10.0d, 1.2d, 60);
    }

    private void initState(int state) {
        this.state = state;
    }

    /**
     * Codes 6 to 10 and 22 to 29 are kept as given; any other code, for example 15, becomes 5. The
     * marker argument is not used.
     */
    private void initWithContext(x9.d_2 marker, int state) {
        initState(state);
        switch (state) {
            case 6:
                initState(6);
                return;
            case 7:
                initState(7);
                return;
            case 8:
                initState(8);
                return;
            case 9:
                initState(9);
                return;
            case 10:
                initState(10);
                return;
            default:
                switch (state) {
                    case 22:
                        initState(22);
                        return;
                    case 23:
                        initState(23);
                        return;
                    case 24:
                        initState(24);
                        return;
                    case 25:
                        initState(25);
                        return;
                    case 26:
                        initState(26);
                        return;
                    case 27:
                        initState(27);
                        return;
                    case 28:
                        initState(28);
                        return;
                    case 29:
                        initState(29);
                        return;
                    default:
                        initState(5);
                        return;
                }
        }
    }

    /**
     * Leaves state at zero, so e() takes its default branch.
     */
    public ScreenHost() {
    }

    public ScreenHost(x9.d_2 marker, int i) {
        initWithContext(marker, i);
    }

    /**
     * This and the next three input hooks return their arguments unchanged, and the setters below
     * ignore their flags.
     */
    public TransformationMethod applyTransformation(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    public KeyListener applyKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        return inputFilterArr;
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public boolean isActive() {
        return false;
    }

    public void setDebugMode(boolean z) {
    }

    public void setVerbose(boolean z) {
    }

    public void setCompact(boolean z) {
    }

    public void setDarkTheme(boolean z) {
    }

    /**
     * Null and empty both count as empty; a string of spaces counts as non-empty.
     */
    public boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    // Returns the last element of the filtered sequence.
    public b1.b0_2 lastBackStackEntry(d0_2 backStack) {
        Iterator iterator = ea.j_2.c1(backStack.l(backStack.I, true), b1.b_2.G).iterator();
        // An empty sequence throws NoSuchElementException; otherwise the whole sequence is walked
        // to reach its end.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object last = iterator.next();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return (b1.b0_2) last;
    }

    @Override
    public u3.c_2 e(Context context, String str, u3.b_2 moduleLoader) {
        // State 14 prefers the first value: a nonzero a sets c to -1, and only when a is zero is
        // the second value queried, giving c 1 if it is nonzero and leaving c at its default
        // otherwise.
        switch (this.state) {
            case 14:
                u3.c_2 moduleResult = new u3.c_2();
                int localVersion = moduleLoader.h(context, str);
                moduleResult.a = localVersion;
                if (localVersion != 0) {
                    moduleResult.c = -1;
                } else {
                    int version = moduleLoader.p(context, str, true);
                    moduleResult.b = version;
                    if (version != 0) {
                        moduleResult.c = 1;
                    }
                }
                return moduleResult;
            default:
                u3.c_2 moduleResult2 = new u3.c_2();
                int localVersion2 = moduleLoader.h(context, str);
                moduleResult2.a = localVersion2;
                // The third argument to p is false when a is nonzero and true when a is zero.
                if (localVersion2 != 0) {
                    moduleResult2.b = moduleLoader.p(context, str, false);
                } else {
                    moduleResult2.b = moduleLoader.p(context, str, true);
                }
                // Both zero gives 0, a less than b gives 1, anything else gives -1; for example a
                // 3 and b 5 gives 1, while a 5 and b 3 or a 4 and b 4 gives -1.
                int i = moduleResult2.a;
                int i2 = moduleResult2.b;
                if (i == 0 && i2 == 0) {
                    moduleResult2.c = 0;
                    return moduleResult2;
                }
                if (i < i2) {
                    moduleResult2.c = 1;
                    return moduleResult2;
                }
                moduleResult2.c = -1;
                return moduleResult2;
        }
    }

    public String getNavigatorName(Class clazz) {
        // Names are cached per class in a shared map, so the annotation is read at most once per
        // class after a successful lookup.
        LinkedHashMap linkedHashMap = w0_2.c;
        String str = (String) linkedHashMap.get(clazz);
        if (str == null) {
            t0_2 navigatorName = (t0_2) clazz.getAnnotation(t0_2.class);
            str = navigatorName == null ? null : navigatorName.value();
            // A missing annotation or an empty value throws IllegalArgumentException and caches
            // nothing.
            if (!isNotEmpty(str)) {
                throw new IllegalArgumentException(o9.r_2.b0("No @Navigator.Name annotation found for ", clazz.getSimpleName()).toString());
            }
            linkedHashMap.put(clazz, str);
        }
        o9.r_2.j(str);
        return str;
    }

    @Override
    public Object j(h4.i_2 task) {
        // Failures are only logged; the method returns null whether or not the task succeeded.
        if (!task.i()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.f());
        }
        return null;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public l1.d_2 i(l1.b_2 args) {
        // Passes the four argument fields positionally; the first must be a Context and the third
        // an i1.p, or the cast throws.
        return new m1.e((Context) args.a, args.b, (i1.p) args.c, args.d);
    }

    @Override
    public RemoteConfig parse(ScreenHost owner, JSONObject json) {
        return createDefaultConfig(owner);
    }
}
