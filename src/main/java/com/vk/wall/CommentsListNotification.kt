package com.vk.wall

/** An event of a comments list (a comment added, changed or deleted elsewhere). */
class CommentsListNotification
