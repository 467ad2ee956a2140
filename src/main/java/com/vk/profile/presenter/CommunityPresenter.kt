/*
 * Presents a community's page on top of the base profile presenter, with a main section strategy
 * that adds nothing of its own; the screen sets the cover model and parallax on it after creating
 * it.
 */
package com.vk.profile.presenter

import com.dalsaza.lite.api.ExtendedCommunityProfile
import com.vk.music.player.PlayerModel
import com.vk.newsfeed.contracts.ProfileContract
import com.vk.profile.data.cover.model.CommunityCoverModel
import com.vk.profile.data.strategy.MainSectionStrategy
import com.vk.profile.ui.community.CommunityParallax

/** A community's profile page (uid is the negative group id), with its live cover. */
class CommunityPresenter(contract: ProfileContract<ExtendedCommunityProfile>, playerModel: PlayerModel) :
    BaseProfilePresenter<ExtendedCommunityProfile>(contract, playerModel) {
    override val mainSectionStrategy = object : MainSectionStrategy<ExtendedCommunityProfile> {}
    override val isCommunityProfile = true
    var coverModel: CommunityCoverModel? = null
    var parallax: CommunityParallax? = null

    /**
     * Community owner ids are negative, so uid -5 gives 5, and any non-negative uid gives null.
     */
    val communityId: Int?
        get() = if (uid < 0) -uid else null
}
