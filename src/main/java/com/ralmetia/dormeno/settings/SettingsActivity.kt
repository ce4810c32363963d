/*
 * Hosts SettingsFragment and reacts both to picker results and to preference changes.
 * onActivityResult routes by request code. Codes 7, 6 and 5 read a "chosenDir" extra through
 * saveChosenDir, which stores it and refreshes the summary before DirSettings is updated. Code
 * 43830 turns a picked tree URI into a file path and keeps it only if that file exists.
 * onSharedPreferenceChanged is registered in onCreate and removed in onDestroy. Depending on the
 * key, it sends widget refresh broadcasts, reapplies the theme, applies the clipboard setting or
 * publishes an event.
 */
package com.ralmetia.dormeno.settings

import android.content.Intent
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.preference.PreferenceManager
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.clipboard.ClipboardAutoSearchService
import com.ralmetia.dormeno.widget.WordOfDayWidget
import com.ralmetia.dormeno.widget.WordOfDayWidget2
import app.dialog.BaseActivity
import app.events.EventBus
import app.events.FlagHolder
import app.settings.AdsSettings
import app.settings.SettingsFragment
import app.settings.UserNameChangedEvent
import java.io.File

class SettingsActivity : BaseActivity(),
  OnSharedPreferenceChangeListener,
  OnPreferenceStartFragmentCallback {

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // A cancelled or failed picker leaves every setting unchanged.
    if (resultCode != RESULT_OK)
      return
    val chosenPath: String?
    when (requestCode) {
      // font directory chooser
      7 -> {
        val currentFontPath = DirSettings.getFontPath()
        chosenPath = saveChosenDir(
          intent,
          "pref_key_font_path",
          currentFontPath
        )
        // saveChosenDir returns null when no path came back or the path equals the current one, so
        // DirSettings is only written on a real change.
        chosenPath ?: return
        DirSettings.setFontPath(chosenPath)
      }

      // dictionary root directory chooser
      6 -> {
        val currentDictRootPath = DirSettings.getDictRootPath()
        chosenPath = saveChosenDir(
          intent,
          "pref_key_dict_path",
          currentDictRootPath
        )
        chosenPath ?: return
        // The nomedia file is created in the new folder before it becomes the root, and
        // FlagHolder(true) is published only after the root is saved.
        DirSettings.makeNomediaFileIn(chosenPath)
        DirSettings.setDictRootPath(chosenPath)
        EventBus.publish(
          FlagHolder(true)
        )
      }

      // voice directory chooser
      5 -> {
        val currentCoVoicePath = DirSettings.getCommonVoicePath()
        chosenPath = saveChosenDir(
          intent,
          "pref_key_voice_path",
          currentCoVoicePath
        )
        chosenPath ?: return
        DirSettings.setCommonVoicePath(chosenPath)
      }

      // external storage tree picked in ExternalStoragePreference
      43830 -> {
        intent ?: return
        val folderUri = intent.data ?: return
        // A persistable read and write grant keeps access to the tree after the app restarts, not
        // just for this result.
        contentResolver.takePersistableUriPermission(
          folderUri,
          Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        val documentId: String
        val encodedPath: String? = when {
          "com.android.externalstorage.documents" == folderUri.authority -> {
            // Tree ids from this provider take the form "volume:relative". For example,
            // "primary:Dicts" becomes the external storage directory plus "/Dicts".
            documentId = DocumentsContract.getTreeDocumentId(folderUri)
            val split =
              documentId.split(":").toTypedArray()
            val type = split[0]
            when {
              "primary".equals(type, ignoreCase = true) ->
                Environment.getExternalStorageDirectory()
                  .absolutePath + "/" +
                  split[1]
              else -> {
                val externalCacheDirs =
                  externalMediaDirs
                // the path of the last media dir is kept, rebased on the volume when it matches
                var path = ""
                // A media dir path that contains the volume id is cut at "Android" and the
                // relative part is appended. For example, /storage/1234-ABCD/Android/media/x with
                // id "1234-ABCD:Dicts" becomes /storage/1234-ABCD/Dicts.
                for (extCache in externalCacheDirs) {
                  path = extCache.absolutePath
                  val ciType = type
                  if (path.contains(ciType))
                    path = path.substring(0, path.indexOf("Android")) + split[1]
                }
                path
              }
            }
          }

          "com.android.providers.downloads.documents" ==
            folderUri.authority -> {
            DocumentsContract.getTreeDocumentId(folderUri)
            run {
              var cursor: Cursor? = null
              try {
                // Asks the provider for the DATA column of the tree URI itself. When there is no
                // row, the branch yields null.
                cursor = contentResolver.query(
                  folderUri,
                  arrayOf(
                    MediaStore.Images.Media.DATA
                  ), null, null, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                  val column_index = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATA
                  )
                  cursor.getString(column_index)
                } else null
              } finally {
                // The finally block closes the cursor even when getColumnIndexOrThrow throws.
                cursor?.close()
              }
            }
          }

          DocumentsContract.isDocumentUri(this, folderUri) ->
            run {
              val wholeID = DocumentsContract.getDocumentId(folderUri)

              // Split at colon, use second item in the array
              val split =
                wholeID.split(":").toTypedArray()
              val id: String
              val type: String?
              if (split.size > 1) {
                id = split[1]
                type = split[0]
              } else {
                id = split[0]
                type = split[0]
              }
              // Only the image, video and audio types select a MediaStore collection. Any other
              // type skips the query and leaves result as "".
              val uri: Uri? = when {
                "image" == type ->
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                "video" == type ->
                  MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                "audio" == type ->
                  MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                else -> null
              }
              val selection = "_id=?"
              val selectionArgs = arrayOf(id)

              val column = "_data"
              val projection = arrayOf(column)
              var cursor: Cursor? = null
              if (uri != null) {
                cursor = contentResolver.query(
                  uri, projection,
                  selection, selectionArgs, null
                )
              }
              var result = ""
              if (cursor != null) {
                val columnIndex = cursor.getColumnIndex(column)
                if (cursor.moveToFirst()) {
                  result = cursor.getString(columnIndex)
                }
                cursor.close()
              }
              result
            }

          else -> {
            run {
              var cursor: Cursor? = null
              val column = "_data"
              val projection = arrayOf(column)
              // For any other URI, the _data column is read straight from the picked URI.
              cursor = contentResolver.query(
                folderUri, projection, null,
                null, null
              )
              var result = ""
              if (cursor != null) {
                val column_index: Int = cursor.getColumnIndexOrThrow(column)
                if (cursor.moveToFirst()) {
                  result = cursor.getString(column_index)
                }
                cursor.close()
              }
              result
            }
          }
        }

        // Only the downloads branch can give null, and in that case nothing is saved.
        if (encodedPath == null) {
          return
        }

        // The path is stored in DirSettings and shared preferences, the summary is refreshed and
        // FlagHolder(true) is published only when the resolved path exists. Otherwise an alert
        // with the not-found message is sent through EventBus when the app context is available.
        if (File(encodedPath).exists()) {
          DirSettings.setExternalDictRootPath(encodedPath)
          var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
          sharedPreferences.edit().apply {
            putString(
              "pref_key_dict_ext_path",
              encodedPath
            )
            apply()
          }
          refreshSummary("pref_key_dict_ext_path", encodedPath)
          EventBus.publish(
            FlagHolder(true)
          )
        } else {
          DormeNoApp.appContext
            ?.run {
              getString(R.string.setting_path_not_found)?.run {
                EventBus.alert(2, this)
              }
            }

        }
      }
    }
  }

  override fun onCreate(
    savedInstanceState: Bundle?
  ) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_settings)

    val fm =
      supportFragmentManager
    val transaction =
      fm.beginTransaction()
    // The settings screen is swapped into the container on every onCreate, including the one after
    // recreate.
    transaction.replace(
      R.id.settings_container,
      SettingsFragment()
    )
    transaction.commit()

    val sharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(this)
    // Registered on the default preferences, where saveChosenDir and the 43830 branch also write.
    // Writes made here are therefore seen by onSharedPreferenceChanged.
    sharedPreferences.registerOnSharedPreferenceChangeListener(
      this
    )
  }

  override fun onDestroy() {
    super.onDestroy()

    val sharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(this)
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(
      this
    )
  }

  override fun onPreferenceStartFragment(
    caller: PreferenceFragmentCompat, pref: Preference
  ): Boolean {
    // Returning true reports the fragment start as handled, and no fragment is shown here.
    return true
  }

  override fun onSharedPreferenceChanged(
    sharedPreferences: SharedPreferences?,
    key: String?
  ) {
    key ?: return
    // Keys not listed below are ignored.
    when (key) {
      "pref_word_of_day_dict" -> {
        val context =
          this
        sendRefreshBroadcast(
          context,
          WordOfDayWidget::class.java
        )
      }

      "pref_word_of_day2_dict" -> {
        val context2 =
          this
        sendRefreshBroadcast(
          context2,
          WordOfDayWidget2::class.java
        )
      }

      "pref_widget_font_size" -> {
        // The font size is shared by both widgets, so both get a refresh broadcast.
        sendRefreshBroadcast(
          this,
          WordOfDayWidget::class.java
        )
        sendRefreshBroadcast(
          this,
          WordOfDayWidget2::class.java
        )
      }

      "pref_key_appearance_theme" -> {
        AdsSettings.INSTANCE.applyTheme()
        // recreate rebuilds the activity so the newly applied theme takes effect on this screen.
        recreate()
      }

      "pref_key_clipboard_auto_search" ->
        ClipboardAutoSearchService.applySetting(this)

      "pref_key_appearance_user_name" -> {
        val userNameChangedEvent =
          UserNameChangedEvent()
        EventBus.publish(userNameChangedEvent)
      }
    }
  }

  override fun onStop() {
    super.onStop()
    // The theme is reapplied each time the activity stops, but only when the app context is
    // non-null.
    DormeNoApp.appContext
      ?.run {
        AdsSettings.INSTANCE.applyTheme()
      }

  }

  companion object {

    private fun sendRefreshBroadcast(
      context: SettingsActivity, cls: Class<*>?
    ) {
      // An explicit intent to the widget class with the REFRESH action reaches only that widget's
      // receiver.
      val intent = Intent(context, cls)
      intent.setAction(
        "com.ralmetia.intent.action.REFRESH"
      )
      context.sendBroadcast(intent)
    }
  }

  private fun saveChosenDir(
    data: Intent?,
    key: String,
    oldChosenPath: String
  ): String? {
    // If the picker returned "/a" and the current path is "/a", this returns null and nothing is
    // written. A new path is saved under key, pushed to the summary and returned.
    var newChosenPath = data?.getStringExtra("chosenDir")
    if (newChosenPath == null)
      return null
    if (newChosenPath == oldChosenPath)
      return null
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    sharedPreferences.edit().apply {
      putString(key, newChosenPath)
      apply()
    }
    refreshSummary(key, newChosenPath)
    return newChosenPath
  }

  /** Passes a value written here to the shown preference's change listener, which updates its summary. */
  private fun refreshSummary(key: String, value: String) {
    (supportFragmentManager.findFragmentById(R.id.settings_container) as? SettingsFragment)
      ?.findPreference<Preference>(key)?.callChangeListener(value)
  }

}
