/*
 * A settings entry whose summary is its XML label followed by the external dictionary root from
 * DirSettings, or a "none" string when that path is empty. Clicking it opens the system
 * folder-tree picker, and SettingsActivity handles the result under request code 43830.
 */
package com.ralmetia.dormeno.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.preference.Preference
import com.ralmetia.dormeno.R
import app.dialog.CallbackDispatcher
import java.util.Objects

class ExternalStoragePreference(
  context: Context,
  attributeSet: AttributeSet?
) : Preference(context, attributeSet) {

  /**
   * This is declared above the init block, so it captures the XML summary before updateSummary
   * overwrites it, and later updates do not stack labels.
   */
  private val keyLabel = summary.toString()
  fun updateSummary() {
    summary = keyLabel + " : " + (
      if (DirSettings.getExternalDictRootPath().isNotEmpty())
        DirSettings.getExternalDictRootPath()
      else context.getString(R.string.setting_ext_storage_none)
      )
    Objects.toString(summary)
  }

  override fun onClick() {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    // the chosen tree is handled by SettingsActivity.onActivityResult
    DirectoryPickPreference.activityOf(context).startActivityForResult(intent, 43830)
  }

  init {
    updateSummary()

    onPreferenceChangeListener = CallbackDispatcher(this, 22)
  }
}
