package com.vk.wall

/** Builds the actions menu of a comment. */
class CommentActionsMenuBuilder
