package com.vk.lists

/** Builds the helper and attaches it to the view, which then loads the first page. */
fun PaginationHelper.Builder.buildAndAttach(view: AbstractPaginatedView): PaginationHelper =
    PaginationHelperExt.buildAndAttach(this, view)
