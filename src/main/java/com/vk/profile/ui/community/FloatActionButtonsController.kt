package com.vk.profile.ui.community

/** The community screen's floating action buttons, handed to the screen's UI scope; none of its members is called yet. */
class FloatActionButtonsController
