package com.vk.superapp.holders;

/** Request codes of the apps a services menu item opens for a result; no item opens one yet. */
public enum SuperAppRequestCodes {
}
