/*
 * Shows one loaded slice of a larger index, with offset placing that slice within the whole index.
 * Both the row ids and the displayed numbers are computed as offset plus the row position.
 */
package indexlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ralmetia.dormeno.search.model.FoundWordInfo

/** Rows of the index viewer: the entry's number in the whole index, and its headword. */
class IndexAdapter(context: Context, private val words: List<FoundWordInfo>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    /** Index of the first loaded entry in the whole index. */
    var offset: Int = 0

    override fun getCount(): Int = words.size

    override fun getItem(position: Int): Any = words[position]

    /**
     * The id is zero-based and the displayed number is one-based. With offset 100, row 0 has id
     * 100 and shows 101.
     */
    override fun getItemId(position: Int): Long = (offset + position).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is, because both of its text views are overwritten below.
        val view = convertView ?: inflater.inflate(android.R.layout.simple_list_item_2, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = (offset + position + 1).toString()
        view.findViewById<TextView>(android.R.id.text2).text = words[position].keyword
        return view
    }
}
