package com.vk.stat.a;

/**
 * One of the special stat event kinds.
 */
public class StatEvent6 extends StatEvent5 {
}
