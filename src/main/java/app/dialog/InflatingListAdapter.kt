/*
 * An ArrayAdapter base that recycles row views. A view is inflated and given its holder only when
 * none is passed in, and every call binds the item at the position through the holder kept in the
 * view's tag.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

/**
 * A list adapter that inflates [layoutId] for each row, keeps the row's holder (from
 * [createViewHolder]) in the view's tag and binds the item with [bindView].
 */
abstract class InflatingListAdapter(context: Context, private val layoutId: Int, items: List<Any?>) :
    ArrayAdapter<Any?>(context, layoutId, items) {

    abstract fun createViewHolder(view: View): Any

    abstract fun bindView(holder: Any, position: Int, view: View)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView must have come from this adapter, because its tag is handed to
        // bindView as the holder without a check.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false).also {
            it.tag = createViewHolder(it)
        }
        bindView(view.tag, position, view)
        return view
    }
}
