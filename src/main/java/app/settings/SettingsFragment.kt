/*
 * Builds the settings screen from the settings XML resource, then adjusts individual preferences
 * by key. Time range preferences open a custom dialog, and other dialog preferences fall back to
 * the base class. When the support flag is set, both word-of-day dictionary lists are filled from
 * the dictionary store. Otherwise a fixed set of premium keys is disabled, given a lock icon and,
 * for checkboxes, unchecked. Row dividers are removed once the view exists.
 */
package app.settings

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialog.CallbackDispatcher
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.settings.AboutPreference
import com.ralmetia.dormeno.settings.TimeRangePickerPreference
import com.ralmetia.dormeno.store.DictStore

class SettingsFragment : PreferenceFragmentCompat() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // ColorDrawable(0) is fully transparent, and together with a zero height it hides the
        // dividers between rows.
        setDivider(ColorDrawable(0))

        setDividerHeight(0)
    }

    /**
     * Shows a dialog for a [TimeRangePickerPreference].
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        var dialog: androidx.fragment.app.DialogFragment? = null
        if (preference is TimeRangePickerPreference) {
            dialog = TimeRangePickerDialog.DEFAULT_START_TIME.newInstance(preference.key)
        }

        if (dialog != null) {
            // Setting this fragment as the target gives the dialog a way to reach its preference
            // by the key passed above.
            dialog.setTargetFragment(this, 0)
            dialog.show(
                parentFragmentManager,
                "android.support.v7.preference.PreferenceFragment.DIALOG",
            )
        } else {
            // Any preference that is not a time range picker gets the base class's standard dialog
            // handling.
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        // The safe call skips these steps when the key is absent from the XML.
        findPreference<AboutPreference>("pref_key_open_license")?.apply {
            onPreferenceClickListener = CallbackDispatcher(this@SettingsFragment, 23)
        }

        findPreference<AboutPreference>("pref_key_about")?.apply {
            summary = getString(R.string.setting_about_summary, "5.21")
        }

        if (AdsSettings.INSTANCE.isSupportMe) {
            populateDictPreference("pref_word_of_day_dict")
            populateDictPreference("pref_word_of_day2_dict")
        } else {
            // Disable premium features.
            val disablePrefs =
                arrayOf(
                    "pref_word_of_day_dict",
                    "pref_word_of_day2_dict",
                    "pref_voca_slide_duration",
                    "pref_key_voca_slide_loop",
                    "pref_key_history_slide_hide_learned",
                    "pref_key_voca_slide_repeat",
                    "pref_content_hide_entryword",
                    "pref_key_voca_slide_voice_auto_online_tts",
                    "pref_key_pron_internal_number",
                    "pref_widget_font_size",
                )
            for (prefKey in disablePrefs) {
                // findPreference returns null for keys not in the hierarchy, so each missing key
                // is skipped.
                findPreference<Preference>(prefKey)?.apply {
                    isEnabled = false
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_locked)

                    if (this is CheckBoxPreference) {
                        // Unchecking also stores false for that key, so a premium toggle that was
                        // on does not stay active while locked.
                        isChecked = false
                    }
                }
            }
        }
    }

    /**
     * Enables a list preference and replaces its entries with the store's dictionary names and
     * ids, paired by index. A missing key returns with no change. If getDictList returns false,
     * the preference stays enabled but keeps the entries from the XML.
     */
    fun populateDictPreference(key: String) {
        val pref = findPreference<ListPreference>(key) ?: return
        pref.isEnabled = true

        val nameList = ArrayList<String>()
        val idList = ArrayList<String>()
        if (DictStore.Companion.getInstance().getDictList(nameList, idList, true)) {
            pref.entries = nameList.toTypedArray()
            pref.entryValues = idList.toTypedArray()
        }
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
