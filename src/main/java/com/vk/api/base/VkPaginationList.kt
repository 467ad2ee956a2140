package com.vk.api.base

/** One page of a list reply and the size of the whole list. */
class VkPaginationList<T>(val items: List<T>, val total: Int)
