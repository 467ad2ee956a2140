/*
 * Rx Function that returns the received GetRepliesFullResponse object itself, unchanged, where a
 * mapping step is required.
 */
package com.vk.stories

import com.vk.dto.stories.model.GetRepliesFullResponse
import io.reactivex.functions.Function

internal object IdentityResponseMapper : Function<GetRepliesFullResponse, GetRepliesFullResponse> {
    override fun apply(response: GetRepliesFullResponse) = identity(response)
    private fun identity(response: GetRepliesFullResponse): GetRepliesFullResponse = response
}
