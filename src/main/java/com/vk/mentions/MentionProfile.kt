package com.vk.mentions

/** A profile picked for a mention: its id and the mention text (e.g. "id1"). */
data class MentionProfile(val id: Int, val mention: String?)
