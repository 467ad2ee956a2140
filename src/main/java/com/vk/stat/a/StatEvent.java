package com.vk.stat.a;

/**
 * A plain stat event.
 */
public class StatEvent extends StatEvent5 {
}
