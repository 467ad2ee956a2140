package com.vk.narratives.entities

/** Which narrative to open: its id and its owner's. */
data class NarrativeInfo(val id: Int, val ownerId: Int)
