package com.vk.superapp

/** What the services menu reports of its use. */
class SuperAppAnalytics
