/*
 * Shows a dialog whose two spinners pick entries from the languageTypes string array. When a
 * spinner fires, the matching entry is saved as sourceLanguage or targetLanguage and the spinner's
 * shown text is recolored. binding must be set before any selection arrives.
 */
package app.language.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.ui.binding.SettingsFormBinding
import com.ralmetia.dormeno.R

class LanguagePickerDialog(context: Context) : Dialog(context),
    AdapterView.OnItemSelectedListener {
    lateinit var binding: SettingsFormBinding
    @JvmField val resources: Array<String> = context.resources.getStringArray(R.array.languageTypes)

    @JvmField var targetLanguage: String = ""
    @JvmField var sourceLanguage: String= ""
    @JvmField var callback: View.OnClickListener? = null

    init {
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Position indexes resources directly, so each spinner's adapter must list the same
        // entries in the same order.
        if (adapterView === binding.spinnerTwo) {
            sourceLanguage = resources[position]
        } else if (adapterView === binding.spinnerOne) {
            targetLanguage = resources[position]
        }
        val t: TextView? = adapterView.getChildAt(0) as TextView?
        t?.setTextColor(Color.parseColor("#4A4B48"));
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
