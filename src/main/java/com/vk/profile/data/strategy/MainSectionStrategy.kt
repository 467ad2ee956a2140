package com.vk.profile.data.strategy

/** Chooses the main section of a profile of type T. */
interface MainSectionStrategy<T>
