package com.vk.sharing;

/** The result of picking share targets. */
public class Picking {
}
