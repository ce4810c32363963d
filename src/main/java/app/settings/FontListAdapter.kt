/*
 * Supplies the rows of a single-choice font list, reading names and paths by position from the
 * wrapped FontPreference. Each row reuses a recycled view when one is passed in, otherwise
 * inflates the platform single-choice layout, then takes its typeface from the matching path and
 * its text from the matching name. getCount looks only at fontNames, so fontPaths must be
 * index-aligned with it and at least as long.
 */
package app.settings

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import com.ralmetia.dormeno.settings.FontPreference

class FontListAdapter(val fontPreference: FontPreference) : BaseAdapter() {

    override fun getCount(): Int {
        return fontPreference.fontNames.size
    }

    override fun getItem(position: Int): Any {
        return fontPreference.fontNames[position]
    }

    /**
     * The row's position serves as its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are reused as is, which is safe because every field the row shows,
        // typeface included, is rewritten below.
        val contentView = if (convertView == null) {
            val inflater = fontPreference.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing false lets the parent supply layout params while the list attaches the row
            // itself.
            inflater.inflate(android.R.layout.select_dialog_singlechoice, parent, false)
        } else {
            convertView
        }

        val textView = contentView.findViewById<CheckedTextView>(android.R.id.text1)

        // Each row is rendered in the typeface it names.
        val fontPath = fontPreference.fontPaths[position]
        textView.typeface = TypefaceCache.create(fontPreference.context, fontPath)
        textView.text = fontPreference.fontNames[position]

        return contentView
    }
}
