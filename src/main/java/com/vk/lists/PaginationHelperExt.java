package com.vk.lists;

/** The pagination helper's attach step, for callers that use it as a static call. */
public final class PaginationHelperExt {
    private PaginationHelperExt() {
    }

    /** Builds the helper and attaches it to the view, which then loads the first page. */
    public static PaginationHelper buildAndAttach(PaginationHelper.Builder builder, AbstractPaginatedView view) {
        PaginationHelper helper = builder.build();
        helper.attach(view);
        return helper;
    }
}
