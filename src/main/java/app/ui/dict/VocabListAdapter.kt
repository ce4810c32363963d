/*
 * Fills grid rows describing vocabulary lists: createViewHolder caches each row's views in a
 * DictItemBinding, and bindView fills them for the item at a position. Each bind refreshes stale
 * item counts, shows learning progress, and gives rows whose position is in registeredPositions a
 * distinct icon whose Boolean tag records that state.
 */
package app.ui.dict

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralmetia.dormeno.common.ktx.fadeIn
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.vocabulary.VocabInfo
import app.dialog.InflatingListAdapter

class VocabListAdapter(context: Context, list: ArrayList<VocabInfo>, val registeredPositions: ArrayList<Int>) :
    InflatingListAdapter(context, R.layout.list_item_voca_dialog, list) {

    override fun createViewHolder(view: View): Any {
        val binding = DictItemBinding()
        binding.label = view.findViewById(R.id.vocab_title) as TextView
        binding.container = view.findViewById(R.id.content)
        binding.icon = view.findViewById(R.id.vocab_icon) as ImageView
        binding.name = view.findViewById(R.id.state) as TextView
        return binding
    }

    override fun bindView(holder: Any, position: Int, view: View) {
        val binding = holder as DictItemBinding
        val item = getItem(position) as VocabInfo
        // Stale items are refreshed from their word list first, so the counts shown below reflect
        // that update.
        if (item.needsUpdate()) {
            item.updateWithWordList()
            item.markUpdated()
        }
        binding.label!!.text = item.title
        // The fraction is scaled and truncated: 0.456 gives 45, shown as "Progress 45% (learned /
        // total)".
        val percent = (item.learnedPercentage * 100).toInt()
        val learned = item.learnedCount
        val total = item.totalCount
        val msg = "Progress $percent% ($learned / $total)"
        binding.name!!.text = msg
        // Matching is by adapter position, so registeredPositions must follow the same order as
        // the list.
        val isRegistered = registeredPositions.contains(position)
        val icon = binding.icon
        if (icon != null) {
            if (isRegistered) {
                icon.setImageResource(R.drawable.ic_vocab_registered)
                // WordPickerDialog.onItemClick reads this Boolean tag to choose between removing
                // the word and adding it.
                icon.tag = true
            } else {
                icon.setImageResource(R.drawable.ic_vocab_list)
                icon.tag = false
            }
            icon.fadeIn().subscribe()
        }
    }
}
