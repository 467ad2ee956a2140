/*
 * Holds one service's contacts together with the user's id on that service.
 */
package com.vk.socialgraph.list.dataprovider

import com.vk.dto.common.Contact
import com.vk.socialgraph.SocialGraphUtils

data class Contacts(val serviceType: SocialGraphUtils.ServiceType, val userId: String, val contacts: List<Contact>)
