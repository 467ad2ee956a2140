package com.vk.navigation;

/** Argument keys shared by navigators and the fragments they open. */
public final class NavigatorKeys {
    public static final String CAN_MANAGE = "can_manage";
    public static final String EXTRA_BUNDLE = "args";
    public static final String GROUP_ID = "group_id";
    public static final String OWNER_ID = "owner_id";
    public static final String REF = "ref";
    public static final String SELECT = "select";
    public static final String TITLE = "title";

    private NavigatorKeys() {
    }
}
