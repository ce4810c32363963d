/*
 * Pages through a dictionary's headword index in a window of about 100 entries, fetching 50 more
 * at either end as the list scrolls and dropping entries from the far end. The dictionary path,
 * title and index come from the intent; without them, or if PolyLookup cannot open the path, the
 * activity finishes. indexWords holds the loaded slice, topIndex and lastLoadedIndex hold its
 * absolute bounds, and the adapter's offset is kept equal to topIndex. jumpToIndex rebuilds the
 * window at a given entry, onScroll extends it, and onDestroy releases the lookup.
 */
package com.ralmetia.dormeno.store.index_viewer

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import app.dialog.BaseActivity
import app.events.ClickRouter
import app.events.EventBus
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.showDefinition
import com.ralmetia.dormeno.databinding.ActivityIndexTableBinding
import com.ralmetia.dormeno.search.PolyLookup
import com.ralmetia.dormeno.search.model.FoundWordInfo
import indexlist.IndexAdapter

/** Index (headword) table browser; tapping a row opens the word. */
class IndexTableActivity : BaseActivity(), AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    lateinit var binding: ActivityIndexTableBinding

    /** Loaded entries, from [topIndex] to [lastLoadedIndex]. */
    private val indexWords: ArrayList<FoundWordInfo> = ArrayList()

    private lateinit var indexAdapter: IndexAdapter

    private lateinit var listView: ListView
    private lateinit var currentIndexText: TextView
    lateinit var gotoButton: View

    private var dictPath: String? = null
    /**
     * -1 means the extra was missing, and onCreate then finishes; otherwise the value is passed
     * along when a word is opened.
     */
    private var dictIndex: Int = -1

    private lateinit var lookup: PolyLookup

    /** Absolute index of the last loaded entry. */
    private var lastLoadedIndex: Int = 0

    /** Absolute index of the first loaded entry. */
    private var topIndex: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIndexTableBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val dictTitleView = findViewById<View>(R.id.dictTitle) as TextView
        val intent = intent
        if (intent != null) {
            dictPath = intent.getStringExtra("DictPath")
            dictTitleView.text = intent.getStringExtra("DictTitle")
            dictIndex = intent.getIntExtra("DictIndex", -1)
        }

        if (intent == null || dictPath == null || dictIndex == -1) {
            finish()
        } else {
            indexAdapter = IndexAdapter(
                this@IndexTableActivity,
                indexWords
            )

            currentIndexText = findViewById(R.id.curIndexNumber)
            val totalIndexNumber = findViewById<TextView>(R.id.totalIndexNumber)

            gotoButton = findViewById(R.id.buttonGoto)

            // The goto prompt takes the entry number as shown, from 1.
            binding.buttonGoto.setOnClickListener(ClickRouter(this, 7))

            listView = findViewById<View>(R.id.list_view) as ListView
            listView.adapter = indexAdapter
            listView.onItemClickListener = this@IndexTableActivity

            application as DormeNoApp
            lookup = PolyLookup()
            lookup.open(dictPath)

            if (lookup.isOpened()) {
                // The total is shown only when the first page is in range; with an empty index,
                // entry 0 is already out of range, so the alert is raised and the total stays
                // unset.
                if (jumpToIndex(DEFAULT_START)) {
                    totalIndexNumber.text = lookup.getTotalIndexCount()
                        .toString()
                }
            } else {
                DormeNoApp.instance?.getString(
                    R.string.error_dict_open_failure
                )?.also { EventBus.alert(4, it) }
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lookup is not made when the activity finishes at once for want of a dictionary.
        if (::lookup.isInitialized) {
            lookup.release()
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
        // The row's item comes from the adapter, and its keyword together with dictIndex opens the
        // definition.
        val clickedWord = parent.getItemAtPosition(position) as FoundWordInfo
        showDefinition(clickedWord.keyword, dictIndex, false)
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // firstVisibleItem is relative to the loaded slice, and adding topIndex gives the absolute
        // entry; for example, row 3 with topIndex 200 is entry 203.
        val position = firstVisibleItem + topIndex
        when (position) {
            // Reaching the top of the slice fetches up to 50 earlier entries unless the slice
            // already starts at entry 0; for example, topIndex 30 gives startFrom 0 and a count of
            // 30.
            topIndex -> if (topIndex != 0) {
                var startFrom = topIndex - 50
                if (startFrom < 0) {
                    startFrom = 0
                }

                val newResult = ArrayList<FoundWordInfo>()
                if (lookup.getIndexList(startFrom, topIndex - startFrom, newResult)) {
                    indexWords.addAll(0, newResult)
                    topIndex = startFrom

                    // Trims the tail so the slice spans about 100 entries; topIndex 150 and
                    // lastLoadedIndex 299 give 49 removals, leaving lastLoadedIndex at 250, and a
                    // count of zero or less removes nothing.
                    val removeCount = lastLoadedIndex - topIndex - 100
                    val firstViewTop = listView.firstVisiblePosition

                    for (i in 0 until removeCount) {
                        indexWords.removeAt(indexWords.size - 1)
                        lastLoadedIndex--
                    }

                    topIndex = startFrom
                    indexAdapter.offset = topIndex
                    indexAdapter.notifyDataSetChanged()
                    // Shifts the selection by the rows added before it, so the same entry stays on
                    // screen; rows trimmed after it move nothing.
                    listView.setSelection(firstViewTop + newResult.size)
                }
            }

            else -> if (position + visibleItemCount >= lastLoadedIndex) {
                // Near the bottom of the slice, fetches up to 50 entries after lastLoadedIndex,
                // which then grows by however many came back.
                val newResult = ArrayList<FoundWordInfo>()
                if (lookup.getIndexList(lastLoadedIndex + 1, 50, newResult)) {
                    lastLoadedIndex += newResult.size
                    indexWords.addAll(newResult)

                    // For example, topIndex 0 and lastLoadedIndex 149 give 49 entries dropped from
                    // the front, so topIndex becomes 49.
                    val removeCount = lastLoadedIndex - topIndex - 100
                    val firstViewTop = listView.firstVisiblePosition

                    if (removeCount > 0) {
                        // Drop entries from the front so that at most about 100 stay loaded.
                        val iterator = indexWords.iterator()
                        var i = 0
                        while (iterator.hasNext()) {
                            if (i >= removeCount) {
                                break
                            }

                            iterator.next()
                            topIndex++
                            iterator.remove()
                            i++
                        }
                    }

                    indexAdapter.offset = topIndex
                    indexAdapter.notifyDataSetChanged()
                    // When front rows were removed, moves the selection back by that many rows so
                    // the same entry stays on screen.
                    listView.setSelection(firstViewTop - removeCount)
                }
            }
        }

        // Shows the entry number counted from 1, matching the goto prompt.
        currentIndexText.text = (position + 1).toString()
    }

    /**
     * Reloads the list starting at [index].
     *
     * @return false if [index] is out of range
     */
    fun jumpToIndex(index: Int): Boolean {
        // With 500 entries, valid indices run from 0 to 499; 500 raises the alert and leaves the
        // current list unchanged.
        if (index < 0 || index >= lookup.getTotalIndexCount()) {
            DormeNoApp.instance?.getString(
                R.string.error_toc_index_out_of_range
            )?.also { EventBus.alert(3, it) }

            return false
        }

        // The scroll listener is detached while the list is rebuilt so that onScroll cannot extend
        // a half-built slice, and it is attached again before returning.
        listView.setOnScrollListener(null)
        indexWords.clear()

        // Fetches up to 100 entries starting at index, so lastLoadedIndex becomes the last one's
        // absolute index; for example, index 10 with 100 entries gives 109. If the fetch fails,
        // the list stays empty but the method still returns true.
        if (lookup.getIndexList(index, 100, indexWords)) {
            topIndex = index
            lastLoadedIndex = topIndex + indexWords.size - 1
            indexAdapter.offset = topIndex
            indexAdapter.notifyDataSetChanged()
            listView.setSelection(0)
        }

        listView.setOnScrollListener(this)

        return true
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) = Unit

    companion object {
        /**
         * Entry that the table opens at.
         */
        const val DEFAULT_START = 0
    }
}
