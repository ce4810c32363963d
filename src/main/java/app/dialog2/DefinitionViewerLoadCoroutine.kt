package app.dialog2

import com.ralmetia.dormeno.definition.DefinitionViewerActivity

/**
 * The coroutine just runs the activity's refresh.
 */
suspend fun DefinitionViewerLoadCoroutine(instance: DefinitionViewerActivity) {
    instance.refresh()
}
