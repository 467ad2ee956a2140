// Stand-in for the messaging engine's peer id rules: users below 2e9, chats from 2e9 on.
package com.vk.im.engine.utils

fun isUserPeer(peerId: Int) = peerId in 1 until 2_000_000_000

fun isChatPeer(peerId: Int) = peerId >= 2_000_000_000

fun isUserId(id: Int) = isUserPeer(id)

fun isGroupId(id: Int) = id < 0
