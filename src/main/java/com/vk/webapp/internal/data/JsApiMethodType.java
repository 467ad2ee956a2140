/*
 * Catalogue of JavaScript bridge methods: each of the 71 constants pairs a method name string
 * (fullName) with a BackgroundWork mode (backgroundMode). Both are fixed at construction and
 * exposed only through getters. Commands pass a constant to the bridge; withConsent in
 * VkUiBaseCommand, for instance, hands it to checkAccess and to sendEvent along with the event
 * name. values() and ordinal() follow declaration order, so inserting a constant shifts the
 * ordinals of all constants after it.
 */
package com.vk.webapp.internal.data;

public enum JsApiMethodType {
    /**
     * name() gives the Java constant name, e.g. APP_INIT, while getFullName() gives
     * "VKWebAppInit". The two differ for every constant, so a lookup by the page's method name has
     * to compare against getFullName, not name().
     */
    APP_INIT("VKWebAppInit", BackgroundWork.ALLOWED),
    APP_ALERT("VKWebAppAlert", BackgroundWork.ALLOWED),
    FRIENDS_SEARCH("VKWebAppFriendsSearch", BackgroundWork.ALLOWED),
    AUTH_BY_EXCHANGE_TOKEN("VKWebAppAuthByExchangeToken", BackgroundWork.ALLOWED),
    FORCE_LOGOUT("VKWebAppForceLogout", BackgroundWork.ALLOWED),
    /**
     * PARTIALLY_ALLOWED appears here and on GET_COMMUNITY_TOKEN, GET_COMMUNITY_AUTH_TOKEN,
     * GET_GEODATA, GET_PHONE_NUMBER, GET_EMAIL, ALLOW_NOTIFICATIONS, ALLOW_MESSAGES_FROM_GROUP and
     * ADD_TO_FAVORITES. These nine are the only constants with that mode; every other constant is
     * ALLOWED or FORBIDDEN.
     */
    GET_AUTH_TOKEN("VKWebAppGetAuthToken", BackgroundWork.PARTIALLY_ALLOWED),
    PROFILE_EDIT_SUCCESS("VKWebAppProfileEditSuccess", BackgroundWork.ALLOWED),
    UPDATE_POST_PROMOTION_STATUS("VKWebAppUpdatePostPromotionStatus", BackgroundWork.ALLOWED),
    GET_COMMUNITY_TOKEN("VKWebAppGetCommunityToken", BackgroundWork.PARTIALLY_ALLOWED),
    GET_COMMUNITY_AUTH_TOKEN("VKWebAppGetCommunityAuthToken", BackgroundWork.PARTIALLY_ALLOWED),
    GET_CLIENT_VERSION("VKWebAppGetClientVersion", BackgroundWork.ALLOWED),
    GET_GEODATA("VKWebAppGetGeodata", BackgroundWork.PARTIALLY_ALLOWED),
    GET_USER_INFO("VKWebAppGetUserInfo", BackgroundWork.ALLOWED),
    GET_DEVICE_INFO("VkWebAppGetDeviceInfo", BackgroundWork.ALLOWED),
    SHARE("VKWebAppShare", BackgroundWork.FORBIDDEN),
    SET_VIEW_SETTINGS("VKWebAppSetViewSettings", BackgroundWork.FORBIDDEN),
    OPEN_PAY_FORM("VKWebAppOpenPayForm", BackgroundWork.FORBIDDEN),
    GET_PHONE_NUMBER("VKWebAppGetPhoneNumber", BackgroundWork.PARTIALLY_ALLOWED),
    SHOW_WALL_POST_BOX("VKWebAppShowWallPostBox", BackgroundWork.FORBIDDEN),
    GET_EMAIL("VKWebAppGetEmail", BackgroundWork.PARTIALLY_ALLOWED),
    ALLOW_NOTIFICATIONS("VKWebAppAllowNotifications", BackgroundWork.PARTIALLY_ALLOWED),
    DENY_NOTIFICATIONS("VKWebAppDenyNotifications", BackgroundWork.ALLOWED),
    SET_LOCATION("VKWebAppSetLocation", BackgroundWork.ALLOWED),
    SEND_PAYLOAD("VKWebAppSendPayload", BackgroundWork.ALLOWED),
    ALLOW_MESSAGES_FROM_GROUP("VKWebAppAllowMessagesFromGroup", BackgroundWork.PARTIALLY_ALLOWED),
    JOIN_GROUP("VKWebAppJoinGroup", BackgroundWork.FORBIDDEN),
    OPEN_QR("VKWebAppOpenQR", BackgroundWork.FORBIDDEN),
    OPEN_CODE_READER("VKWebAppOpenCodeReader", BackgroundWork.ALLOWED),
    OPEN_APP("VKWebAppOpenApp", BackgroundWork.FORBIDDEN),
    CLOSE_APP("VkWebAppClose", BackgroundWork.FORBIDDEN),
    GET_PERSONAL_CARD("VKWebAppGetPersonalCard", BackgroundWork.ALLOWED),
    OPEN_CONTACTS("VKWebAppOpenContacts", BackgroundWork.FORBIDDEN),
    GET_FRIENDS("VKWebAppGetFriends", BackgroundWork.FORBIDDEN),
    RESIZE_WINDOW("VKWebAppResizeWindow", BackgroundWork.ALLOWED),
    SCROLL("VKWebAppScroll", BackgroundWork.ALLOWED),
    REDIRECT("VKWebAppRedirect", BackgroundWork.ALLOWED),
    FLASH_GET_INFO("VKWebAppFlashGetInfo", BackgroundWork.ALLOWED),
    FLASH_SET_LEVEL("VKWebAppFlashSetLevel", BackgroundWork.ALLOWED),
    SHOW_IMAGES("VKWebAppShowImages", BackgroundWork.FORBIDDEN),
    ADD_TO_FAVORITES("VKWebAppAddToFavorites", BackgroundWork.PARTIALLY_ALLOWED),
    ADD_TO_COMMUNITY("VKWebAppAddToCommunity", BackgroundWork.FORBIDDEN),
    GROUP_CREATED("VKWebAppGroupCreated", BackgroundWork.ALLOWED),
    OPEN_LIVE_COVER_CAMERA("VKWebAppOpenLiveCoverCamera", BackgroundWork.ALLOWED),
    SHOW_COMMUNITY_WIDGET_PREVIEW_BOX("VKWebAppShowCommunityWidgetPreviewBox", BackgroundWork.ALLOWED),
    UPDATE_COMMUNITY_PAGE("VKWebAppUpdateCommunityPage", BackgroundWork.ALLOWED),
    OPEN_P2P("VKWebAppOpenP2P", BackgroundWork.FORBIDDEN),
    GAME_INSTALLED("VKWebAppGameInstalled", BackgroundWork.ALLOWED),
    /**
     * The leaderboard, order, request and invite boxes and native ads on this and the next lines
     * all have FORBIDDEN mode.
     */
    SHOW_LEADER_BOARD_BOX("VKWebAppShowLeaderBoardBox", BackgroundWork.FORBIDDEN),
    SHOW_ORDER_BOX("VKWebAppShowOrderBox", BackgroundWork.FORBIDDEN),
    SHOW_REQUEST_BOX("VKWebAppShowRequestBox", BackgroundWork.FORBIDDEN),
    SHOW_INVITE_BOX("VKWebAppShowInviteBox", BackgroundWork.FORBIDDEN),
    SHOW_NATIVE_ADS("VKWebAppShowNativeAds", BackgroundWork.FORBIDDEN),
    ACTION_DONE("VKWebAppActionDone", BackgroundWork.ALLOWED),
    SET_PAYMENT_TOKEN("VKWebAppSetPaymentToken", BackgroundWork.ALLOWED),
    USERS_SEARCH("VKWebAppUsersSearch", BackgroundWork.ALLOWED),
    LIBVERIFY_REQUEST("VKWebAppLibverifyRequest", BackgroundWork.ALLOWED),
    LIBVERIFY_CHECK("VKWebAppLibverifyCheck", BackgroundWork.ALLOWED),
    /**
     * STORAGE_SET, STORAGE_GET and STORAGE_GET_KEYS are all ALLOWED.
     */
    STORAGE_SET("VKWebAppStorageSet", BackgroundWork.ALLOWED),
    STORAGE_GET("VKWebAppStorageGet", BackgroundWork.ALLOWED),
    STORAGE_GET_KEYS("VKWebAppStorageGetKeys", BackgroundWork.ALLOWED),
    SHOW_STORY_BOX("VKWebAppShowStoryBox", BackgroundWork.ALLOWED),
    SEND_STORY_APP_SUBSCRIBE_STORY_APP("VKWebAppSubscribeStoryApp", BackgroundWork.FORBIDDEN),
    GET_CLIENT_LOGS_AVAILABILITY("VKWebAppGetClientLogsAvailability", BackgroundWork.ALLOWED),
    GET_CLIENT_LOGS("VKWebAppGetClientLogs", BackgroundWork.ALLOWED),
    COPY_TEXT("VKWebAppCopyText", BackgroundWork.FORBIDDEN),
    INSTALL_BUNDLE("VKWebAppInstallBundle", BackgroundWork.FORBIDDEN),
    /**
     * This and the four SECURE_TOKEN constants after it are all FORBIDDEN.
     */
    SECURE_TOKEN_GET("VKWebAppSecureTokenGet", BackgroundWork.FORBIDDEN),
    SECURE_TOKEN_GET_INFO("VKWebAppSecureTokenGetInfo", BackgroundWork.FORBIDDEN),
    SECURE_TOKEN_SET("VKWebAppSecureTokenSet", BackgroundWork.FORBIDDEN),
    SECURE_TOKEN_REMOVE("VKWebAppSecureTokenRemove", BackgroundWork.FORBIDDEN),
    /**
     * The semicolon ends the constant list; a new constant goes before it, after a comma, and
     * takes the next ordinal.
     */
    SECURE_TOKEN_REQUEST_ACCESS("VKWebAppSecureTokenRequestAccess", BackgroundWork.FORBIDDEN);
    

    /**
     * Page-facing method name, e.g. GET_GEODATA gives "VKWebAppGetGeodata"; set once in the
     * constructor.
     */
    private final String fullName;

    /**
     * One of the three BackgroundWork values, fixed per constant and never null, since every
     * constant above passes one.
     */
    private final BackgroundWork backgroundMode;

    private JsApiMethodType(String fullName, BackgroundWork backgroundMode) {
        this.fullName = fullName;
        this.backgroundMode = backgroundMode;
    }

    public final BackgroundWork getBackgroundMode() {
        return this.backgroundMode;
    }

    public final String getFullName() {
        return this.fullName;
    }
}
