// Stand-in for the messaging engine's photo removal: deletes the owner's photo with photos.delete.
package com.vk.im.engine.core.photos

import com.vk.api.base.BooleanApiRequest
import com.vk.im.engine.ImEngine
import com.vk.im.engine.commands.ImEngineCmd

class DeletePhotoCmd(private val ownerId: Int, private val photoId: Int) : ImEngineCmd<Boolean> {
    override fun onExecute(engine: ImEngine): Boolean {
        val request = BooleanApiRequest("photos.delete")
        request.b("owner_id", ownerId)
        request.b("photo_id", photoId)
        return request.executeSync()
    }
}
