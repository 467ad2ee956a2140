package com.vk.dto.profile

import com.vk.dto.common.Image

/** The catch-up link shown in a community header: a title, an optional subtitle and an icon. */
class HeaderCatchUpLink(val title: String, val subtitle: String, val image: Image?)
