// Stand-in for the messaging engine's command type: a command runs against the engine and gives its result.
package com.vk.im.engine.commands

import com.vk.im.engine.ImEngine

interface ImEngineCmd<T> {
    fun onExecute(engine: ImEngine): T
}
