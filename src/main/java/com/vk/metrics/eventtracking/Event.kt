/*
 * Builds an event that carries only a name; the name is empty when name() is never called.
 */
package com.vk.metrics.eventtracking

/** A named analytics event. */
class Event private constructor(val name: String) {
    class Builder {
        private var name = ""
        fun name(name: String) = apply { this.name = name }
        fun build() = Event(name)
    }

    companion object {
        fun builder() = Builder()
    }
}
