package com.vk.statistic;

/** Ad statistics pixels of a feed item. */
public class Statistic {
}
