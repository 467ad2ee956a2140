// Stand-in for the messaging engine's member id (a user here).
package com.vk.im.engine.models

data class Member(val id: Int) {
    companion object {
        @JvmStatic
        fun fromUserId(id: Int) = Member(id)
    }
}
