package com.vk.api.video;

/** Onboarding of the video action buttons. */
public class VideoGetActionButtonsOnboarding {
    public static class Response {
    }
}
