package com.vk.im.engine.events;

/** Something that happened in the messaging engine. */
public abstract class Event {
}
