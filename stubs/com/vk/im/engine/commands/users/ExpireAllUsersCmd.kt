// Stand-in for the messaging engine's "cached users are stale" command; the stand-in engine caches no users, so nothing is left to expire.
package com.vk.im.engine.commands.users

import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd

class ExpireAllUsersCmd : ImEngineCmd<Unit> {
    override fun onExecute(engine: ImEngine) = Unit
}
