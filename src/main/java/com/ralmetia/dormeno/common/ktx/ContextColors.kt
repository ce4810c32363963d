/*
 * Gathers stateless Kotlin helpers for views, Rx, assets and the dictionary screens. The fade
 * helpers wrap an ObjectAnimator in a Completable that completes when the animation ends.
 * showDefinition ties DictStore, WordList and DefinitionViewerActivity into one call. The other
 * helpers read only their receiver, their arguments and the default preferences.
 */
@file:JvmName("ContextColors")

package com.ralmetia.dormeno.common.ktx

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.html.HtmlTag
import com.ralmetia.dormeno.common.FragmentViewBindingDelegate
import com.ralmetia.dormeno.definition.DefinitionViewerActivity
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.WordList
import logconfig.LogBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import output.LogWriter

/** Keeps the subscription until the owner's lifecycle ends. */
fun Disposable.addTo(holder: LifecycleAwareDisposable): Disposable {
    // Both addTo forms return the same Disposable, so they can end a subscribe chain.
    holder.disposable.add(this)
    return this
}

fun Disposable.addTo(group: CompositeDisposable): Disposable {
    group.add(this)
    return this
}

/** Shows the view and fades it in; completes when the animation ends. */
@JvmOverloads
fun View.fadeIn(duration: Long = 200L): Completable = Completable.create { emitter ->
    alpha = 0f
    // The view is made visible only after alpha is 0, so it never flashes at its old opacity; none
    // of this runs until the Completable is subscribed.
    visibility = View.VISIBLE
    // An animator of its own: a later fade of the same view neither drops nor takes this one's end.
    ObjectAnimator.ofFloat(this, View.ALPHA, 1f).setDuration(duration).apply {
        addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also follows a cancel, so the Completable completes either way.
            override fun onAnimationEnd(animation: Animator) = emitter.onComplete()
        })
    }.start()
}

/** Fades the view out, then hides it (GONE when [gone], else INVISIBLE). */
@JvmOverloads
fun View.fadeOut(duration: Long = 200L, gone: Boolean = false): Completable = Completable.create { emitter ->
    ObjectAnimator.ofFloat(this, View.ALPHA, 0f).setDuration(duration).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Alpha stays at 0 afterward, so showing the view again by visibility alone leaves
                // it clear; fadeIn resets alpha first.
                visibility = if (gone) View.GONE else View.INVISIBLE
                emitter.onComplete()
            }
        })
    }.start()
}

/** Fades in a text view whose text has just been set. */
@JvmOverloads
fun TextView.animateText(duration: Long = 150L): Completable = fadeIn(duration)

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)

/** A logger builder (its `target` is the logging.Logger) writing to logcat under [tag]. */
fun createLogger(tag: String?): LogBuilder {
    val builder = LogBuilder(7)
    LogBuilder.addListener(builder, LogWriter())
    // Without a tag, no HtmlTag handler is added.
    if (tag != null) {
        builder.addHandler(HtmlTag(tag))
    }
    return builder
}

/** Copies the asset folder [assetDir], with its subfolders, into the folder [destPath]. */
fun Context.copyAssets(assetDir: String, destPath: String) {
    // A null listing returns at once; otherwise the destination folder and its parents are created
    // first.
    val names = assets.list(assetDir) ?: return
    File(destPath).mkdirs()
    for (name in names) {
        val assetPath = "$assetDir/$name"
        val children = assets.list(assetPath)
        // Entries that list children are folders and recurse: for assetDir "web" and name "css",
        // "web/css" is copied into destPath/css. Entries with no children are opened as files.
        if (children != null && children.isNotEmpty()) {
            copyAssets(assetPath, File(destPath, name).path)
        } else {
            // use closes both streams even when the copy throws; an existing file of the same name
            // is overwritten.
            assets.open(assetPath).use { input ->
                File(destPath, name).outputStream().use { input.copyTo(it) }
            }
        }
    }
}

// --- Search area: opening a definition ---

/**
 * Looks [word] up in the enabled dictionaries (only in [dictIndex] when it is not -1), records it
 * in the history and opens the definition viewer; false when no dictionary has the word.
 */
@JvmOverloads
fun Context.showDefinition(word: String, dictIndex: Int = -1, isnet: Boolean = true): Boolean {
    val matched = StringBuilder(word)
    // A given dictIndex skips the lookup, so the viewer opens on that dictionary and the call
    // returns true whether or not it has the word.
    val indices = if (dictIndex >= 0) arrayListOf(dictIndex)
        else DictStore.Companion.getInstance().getMatchedDictIndexes(this, word, matched, null, isnet) ?: return false
    // The lookup receives the builder and may change it; whatever the builder holds afterward is
    // what gets recorded and shown.
    val content = matched.toString()
    // History off (settings): no new history entry.
    if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_shows_history", true))
        WordList.Companion.getInstance().incViewCount(content)
    val intent = Intent(this, DefinitionViewerActivity::class.java)
        .putExtra("Content", content)
        .putIntegerArrayListExtra("DictIndices", indices)
    // Starting an activity from a non-Activity context, such as a service, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    return true
}

// --- Vocabulary area: list scroll positions ---

/** Saves the first visible row of [list] as "<prefix>_pref_last_pos_index". */
fun SharedPreferences.Editor.putScrollPosition(list: RecyclerView?, prefix: String): SharedPreferences.Editor {
    // A null list, or a layout manager that is not linear, leaves the editor unchanged.
    val layoutManager = list?.layoutManager as? LinearLayoutManager ?: return this
    // An empty list gives -1 (NO_POSITION), which is stored as 0; prefix "voca" writes the key
    // "voca_pref_last_pos_index".
    return putInt("${prefix}_pref_last_pos_index", layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0))
}
