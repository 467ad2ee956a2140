/*
 * Declares no methods, so implementing it requires no code.
 */
package com.vk.webapp.helpers;

public interface WebClientListener {
}
