/*
 * Checks that mapping a fetched profile for the photo header takes the user's id and full name and
 * picks the larger of two avatar URLs. Before the engine fetch, the fixture row for user 2 is
 * given photo_50 and photo_100 fields. blockingGet holds the test until the mapped result arrives.
 */
package com.vk.ui.photoviewer

import com.vk.im.engine.commands.etc.ProfilesGetCmd
import com.vk.im.engine.commands.etc.ProfilesInfoGetArgs
import com.vk.im.engine.imEngine
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.Source
import localapi.ApiServer
import localapi.LocalApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileControlsMapperTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = LocalApi.start(1)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun ownerHeaderGetsNameAndWidestAvatar() {
        server.find("users", "id", "2").put("photo_50", "http://127.0.0.1/u2_50.jpg").put("photo_100", "http://127.0.0.1/u2_100.jpg")
        val owner = imEngine.submit(this, ProfilesGetCmd(ProfilesInfoGetArgs(Member(2), Source.ACTUAL)))
            .map(ProfileControlsMapper(2)).blockingGet()
        assertEquals(2, owner.id)
        assertEquals("Boris Lund", owner.title)
        // The photo_100 URL is expected to win over photo_50.
        assertEquals("http://127.0.0.1/u2_100.jpg", owner.avatar)
    }
}
