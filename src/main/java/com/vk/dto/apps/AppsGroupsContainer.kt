package com.vk.dto.apps

import com.vk.dto.group.Group

/** A community offered for an app, and whether the app may be added to it. */
class AppsGroupsContainer(val group: Group, val isValid: Boolean)
