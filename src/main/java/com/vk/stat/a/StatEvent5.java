package com.vk.stat.a;

/**
 * Base type of every event the stat queue holds.
 */
public abstract class StatEvent5 {
}
