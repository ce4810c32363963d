/*
 * Starts the app the way a device would, under Robolectric, from a plain main method. main passes
 * the command-line words to the JUnit test through a system property, and start turns them into
 * the activity class and its intent extras, builds and resumes that activity, then lets the looper
 * and background threads run for about four seconds. After that it prints the decor view tree with
 * print and renders the tree into a PNG. The exit status is 0 only when the test passed.
 */
package com.ralmetia.dormeno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The program's start under Robolectric, doing the host's part: the Application from the manifest,
 * then the launcher activity, or the activity and extras named in the arguments
 * ("com.x.SomeActivity key=value key=[1,2] ..."). Prints the shown screen's view tree and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The words are joined and trimmed, so no arguments give an empty property, which start reads
     * as "use HomeActivity".
     */
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the arguments cross as a property.
        System.setProperty("dormeno.start", String.join(" ", args).trim());
        // Runs the test class in this process; failures are caught by JUnit and come back in the
        // Result rather than being thrown here.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        // Exit status 1 on any failure, so a calling script can tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String line = System.getProperty("dormeno.start", "");
        // The empty case needs its own branch because "".split gives one empty element, which
        // would then be handed to Class.forName.
        String[] arguments = line.isEmpty() ? new String[0] : line.split("\\s+");
        // Creates this provider the way the host would at process start, before any activity is
        // built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // A first word that names no class fails with ClassNotFoundException, and a class that is
        // not an Activity fails with ClassCastException from asSubclass.
        Class<? extends Activity> activityClass = arguments.length > 0
                ? Class.forName(arguments[0]).asSubclass(Activity.class) : HomeActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.ralmetia.dormeno", activityClass.getName());
        // Each later word is key=value, and a word without '=' becomes key with an empty string.
        // Example: count=3 gives the string extra "3", while ids=[0,1] gives an integer list; "[0,
        // 1]" would be split apart at the space.
        for (int i = 1; i < arguments.length; i++) {
            String[] pair = arguments[i].split("=", 2);
            String value = pair.length > 1 ? pair[1] : "";
            if (value.startsWith("[") && value.endsWith("]")) {
                // [0,1]: a list of integers, such as the viewer's DictIndices.
                ArrayList<Integer> list = new ArrayList<>();
                // Each item is trimmed and then parsed. "[]" yields one empty item, so parseInt
                // throws NumberFormatException and the test fails.
                for (String item : value.substring(1, value.length() - 1).split(",")) {
                    list.add(Integer.parseInt(item.trim()));
                }
                intent.putIntegerArrayListExtra(pair[0], list);
            } else {
                intent.putExtra(pair[0], value);
            }
        }
        // setup() drives create, start, post-create, resume and visible, so the window has a decor
        // view by the time it is read below.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // The app's background work runs on real threads: let it finish for a few seconds.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // Both sides are clamped to at least 1 because createBitmap rejects zero sizes, which a
        // decor view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Prints one line per view in depth-first pre-order, indented two spaces per level (depth 2
     * gives four spaces). After the indent come the simple class name, " #entryName" or "
     * #number", the quoted text of a non-empty TextView, and " (gone)" or " (invisible)".
     */
    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no entry in the app's resources makes this lookup throw, so the raw
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
