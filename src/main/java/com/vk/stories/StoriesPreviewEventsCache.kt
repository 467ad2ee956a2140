/*
 * Remembers which story preview track codes were already recorded, in memory and across runs
 * through SerializerCache. recentEvents is the one live list: eventsStack wraps it for saving, and
 * a loaded snapshot is copied into it in place. loadEvents and saveEvents use the same cache key.
 */
package com.vk.stories

import android.annotation.SuppressLint
import com.vk.common.cache.SerializerCache
import com.vk.core.serialize.Serializer
import io.reactivex.functions.Consumer
import java.util.LinkedList

object StoriesPreviewEventsCache {

    private val recentEvents = LinkedList<String>()
    /**
     * Wraps the live list without copying it, so saveEvents serializes whatever recentEvents holds
     * at that moment.
     */
    private val eventsStack = EventsStack(recentEvents)

    @SuppressLint("CheckResult")
    fun loadEvents() {
        // The load is asynchronous; a load error is dropped and leaves the in-memory list as it
        // is.
        SerializerCache.load<EventsStack>("stories:events:preview:view")
            .subscribe(EventsStackConsumer, IgnoreErrorConsumer)
    }

    // Keeps only the 100 most recent events; returns false for an already recorded one.
    fun recordEvent(trackCode: String): Boolean {
        // A repeated code is not moved to the end, so eviction follows first-recording order; e.g.
        // with 100 codes stored, a new code evicts the first one and the size stays 100.
        return if (!recentEvents.contains(trackCode)) {
            if (recentEvents.size >= 100) recentEvents.removeFirst()
            recentEvents.addLast(trackCode)
            true
        } else {
            false
        }
    }

    fun saveEvents() {
        SerializerCache.save("stories:events:preview:view", eventsStack)
    }

    private object EventsStackConsumer : Consumer<EventsStack> {
        override fun accept(t: EventsStack) {
            // Cleared and refilled rather than reassigned, so eventsStack keeps pointing at the
            // live list.
            recentEvents.clear()
            recentEvents.addAll(t.events)
        }
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) = ignore(t)

        private fun ignore(t: Throwable) {}
    }

    private class EventsStack(val events: LinkedList<String>) : Serializer.StreamParcelableAdapter() {
        override fun writeToSerializer(s: Serializer) {
            s.writeStringList(events)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<EventsStack> = object : Serializer.Creator<EventsStack>() {
                // Reads the stored strings into a fresh LinkedList.
                override fun createFromSerializer(s: Serializer) = EventsStack(LinkedList(s.readStringList()))
                override fun newArray(size: Int) = arrayOfNulls<EventsStack?>(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is EventsStack && events == other.events
        }

        override fun hashCode(): Int {
            return events.hashCode()
        }

        override fun toString(): String {
            return "EventsStack(list=$events)"
        }
    }
}
