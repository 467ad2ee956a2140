package com.vk.auth.api

/** A refusal of the web sign-in; some ask to be tried again with the grant renewed. */
class VKWebAuthException(
    private val error: String,
    private val errorDescription: String,
    private val errorReason: String,
    private val retryRequired: Boolean
) : Exception("$error: $errorDescription") {
    fun isRetryRequired() = retryRequired
    fun getError() = error
    fun getErrorDescription() = errorDescription
    fun getErrorReason() = errorReason
}
