// Stand-in for the messaging engine's host: hands out the app's one engine.
package com.vk.im.engine

object ImEngineProvider {
    @JvmStatic
    fun getInstance(): ImEngine = imEngine
}
