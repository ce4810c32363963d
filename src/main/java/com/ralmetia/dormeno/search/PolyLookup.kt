/*
 * A Kotlin front end to a native dictionary engine: nearly every operation (opening a dictionary,
 * lookups, index paging, random words and presentation settings) is an external function that runs
 * in the loaded library. The library is loaded before any instance exists, and each constructor
 * calls initialize() before anything else. The only Kotlin logic is a null guard on the font face
 * and default arguments for find.
 */
package com.ralmetia.dormeno.search

import com.ralmetia.dormeno.search.model.FoundWordInfo
import com.ralmetia.dormeno.common.ktx.createLogger
import logging.Logger

class PolyLookup {

  private val log: Logger?

  @Volatile
  private var nativeHandle: Long = 0
  private var isOpened = false
  private var totalIndexCount : Int = 0

  /**
   * Runs after log is assigned. initialize() is private, so this constructor is the only place
   * Kotlin code calls it.
   */
  init {
    log = createLogger("PolyLookup").target as Logger?
    initialize()
  }

  fun setFontFace(fontName: String?) {
    // A null font name leaves the native font face as it was. setPresentationFontFacePath is
    // private, so this method is the only way to reach it from outside.
    fontName ?: return
    setPresentationFontFacePath(fontName)
  }

  external fun find(
    headword: String,
    resultIdx: StringBuilder?,
    n: Int
  ): String

  @JvmOverloads
  fun find(
    headword: String,
    resultIdx: StringBuilder? = null
  ): String = find(headword, resultIdx, 0)

  external fun getIndexList(
    start: Int,
    count: Int,
    indexList: ArrayList<FoundWordInfo>
  ): Boolean

  external fun getRandomWord(
    prefix: StringBuilder?,
    flag : Boolean,
    flag2 : Int
  ) : String

  external fun isOpened(): Boolean
  external fun getTotalIndexCount(): Int
  external fun open(dictPath: String?): Boolean
  external fun close()
  external fun release()

  private external fun initialize()
  external fun enableHeadwordMergeMode(isEnabled: Boolean)

  external fun setPresentationFontZoomFactor(fontZoomFactor: Int)
  private external fun setPresentationFontFacePath(fontFacePath: String?)
  external fun setPresentationHideEntryword(isEnabled: Boolean)
  external fun setPresentationHideHeadword(isEnabled: Boolean)
  external fun setPresentationExtraStyles(styleCss: String?)
  external fun setPresentationVoiceLink(linkIdx: Int, isEnabled: Boolean)
  external fun setPresentationAnchor(anchor: Int)

  external fun setPresentationVerticalPageInfo(
    s: String?,
    i: Int,
    i2: Int
  )

  companion object {
    // The companion's init block runs when the class is first initialized, so the library is
    // loaded before the first constructor call or external call.
    init {
      System.loadLibrary("dormeno-engine")
    }

    @JvmStatic
    external fun GetAnchoringID(n: Int): String
  }
}
