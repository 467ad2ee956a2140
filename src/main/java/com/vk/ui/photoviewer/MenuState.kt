package com.vk.ui.photoviewer

import com.vk.bridges.ImageViewer

/** Whether the viewer offers a menu at all in this state. */
fun hasMenu(state: ImageViewer.State): Boolean = state != ImageViewer.State.NO_MENU
