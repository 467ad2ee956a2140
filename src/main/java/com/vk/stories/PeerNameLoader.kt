/*
 * Loads a display name for a peer id from the IM engine: the profile name for user peers and the
 * chat title for chat peers.
 */
package com.vk.stories

import com.vk.im.engine.commands.dialogs.DialogsGetByIdArgs
import com.vk.im.engine.commands.dialogs.DialogsGetByIdCmd
import com.vk.im.engine.commands.etc.ProfilesGetCmd
import com.vk.im.engine.commands.etc.ProfilesInfoGetArgs
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.utils.isChatPeer
import com.vk.im.engine.utils.isUserPeer
import com.vk.im.engine.ImEngineProvider
import io.reactivex.Observable

object PeerNameLoader {
    @JvmStatic
    fun invoke(peerId: Int): Observable<String> {
        // Ids that are neither user nor chat peers get an Observable that never emits or
        // completes, so subscribers wait indefinitely.
        return when {
            // If the result holds no profile for the member, the !! throws inside map and the
            // stream ends with that error.
            isUserPeer(peerId) -> {
                val member = Member.fromUserId(peerId)
                ImEngineProvider.getInstance()
                        .submit("PeerNameLoader", ProfilesGetCmd(ProfilesInfoGetArgs(member, Source.ACTUAL)))
                        .map { it.getProfile(member)!!.name() }
                        .toObservable()
            }
            // A missing cached dialog or missing chat settings likewise makes a !! throw inside
            // map, ending the stream with an error.
            isChatPeer(peerId) -> {
                ImEngineProvider.getInstance()
                        .submit("PeerNameLoader", DialogsGetByIdCmd(DialogsGetByIdArgs(peerId, Source.ACTUAL)))
                        .map { (it.getCached(peerId)!! as Dialog).getChatSettings()!!.title }
                        .toObservable()
            }
            else -> Observable.never()
        }
    }
}
