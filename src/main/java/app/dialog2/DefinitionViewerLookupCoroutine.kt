package app.dialog2

import com.ralmetia.dormeno.definition.DefinitionViewerActivity

/**
 * A lookup refreshes the activity in the same way as the initial load.
 */
suspend fun DefinitionViewerLookupCoroutine(instance: DefinitionViewerActivity) {
    instance.refresh()
}
