package com.vk.sharing.target;

/** A share target: a dialog or a community. */
public class Target {
}
