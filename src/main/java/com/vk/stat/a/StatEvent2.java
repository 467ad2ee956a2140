package com.vk.stat.a;

/**
 * One of the special stat event kinds.
 */
public class StatEvent2 extends StatEvent5 {
}
