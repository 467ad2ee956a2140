package com.vk.dto.user;

/** The user hides when they were online. */
public class InvisibleStatus extends OnlineInfo {
}
