package com.vk.toggle

import org.json.JSONObject

/** The feature toggles this app version knows, and how server answers become toggles. */
object Features {

    enum class Type(val key: String) {
        FEATURE_APP_STATISTIC_BENCHMARK("app_statistic_benchmark"),
        FEATURE_APP_STATISTIC_MEDIA("app_statistic_media"),
        FEATURE_APP_STATISTIC_PRODUCT("app_statistic_product"),
        FEATURE_DEBUG_LOG_CONFIG("debug_log_config"),
        FEATURE_INTERNAL_STORAGE_LOGS("internal_storage_logs"),
        FEATURE_MUSIC_BG_OFF("music_bg_off"),
        FEATURE_STORIES_SHOW_ALWAYS("stories_show_always"),
        FEATURE_STORY_ANSWER_PUBLIC("story_answer_public"),
        FEATURE_STORY_QUESTION("story_question"),
        FEATURE_VOIP_PREALLOCATE("voip_preallocate")
    }

    @JvmStatic
    fun supportedFeatures(): ArrayList<String> = Type.values().mapTo(ArrayList()) { it.key }

    /** Only the supported toggles of the answer are kept. */
    @JvmStatic
    fun fillToggles(json: HashMap<String, JSONObject>, toggles: HashSet<FeatureManager.Toggle>) {
        val supported = supportedFeatures()
        for ((name, value) in json) {
            if (name in supported) {
                toggles.add(FeatureManager.Toggle.fromJson(name, value))
            }
        }
    }

    /** Every supported toggle, off until the server says otherwise. */
    @JvmStatic
    fun defaultFeatures(): HashMap<String, FeatureManager.Toggle> =
        supportedFeatures().associateWithTo(HashMap()) { FeatureManager.Toggle(it) }
}
