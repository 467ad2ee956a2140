package com.vk.stories.clickable.box

import com.vk.core.util.Either
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

/** A story a web app asks to publish: its background and stickers, and the app and request it came from. */
data class StoryBox(
    val backgroundType: String,
    val url: String?,
    val stickers: String?,
    val appId: Int = 0,
    val requestId: String? = null
)

/** Checks and reads a web app's story box request. */
object StoryBoxPrepare {
    @JvmStatic
    fun prepare(source: Either<JSONObject, Nothing>): Observable<StoryBox> = Observable.fromCallable {
        val json = (source as Either.Left).value
        val type = json.getString("background_type")
        val url = json.optString("url").takeIf { it.isNotEmpty() }
        if (type !in listOf("none", "image", "video") || (type != "none" && url == null)) {
            throw JSONException("background_type $type without url")
        }
        StoryBox(type, url, json.optJSONArray("stickers")?.toString())
    }
}
