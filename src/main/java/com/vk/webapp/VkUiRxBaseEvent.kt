package com.vk.webapp

import com.vk.webapp.internal.data.JsApiMethodType

/**
 * Base event carrying a JS API method type, a code and a payload.
 *
 * @param code integer code of the event
 * @param payload payload of the event
 */
abstract class VkUiBaseRxEvent(val type: JsApiMethodType, val code: Int, open val payload: String?)
