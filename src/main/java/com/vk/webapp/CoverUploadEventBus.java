/*
 * Carries cover-upload progress, error, success and cancel events through one shared RxBus reached
 * via the singleton instance. Each event subclass fixes its numeric type in its constructor, so
 * subscribers can branch on getType before casting to read the progress or the data.
 */
package com.vk.webapp;

import base.helpers.events.RxBus;

import org.json.JSONObject;

public final class CoverUploadEventBus {
    public static final CoverUploadEventBus instance = new CoverUploadEventBus();
    /**
     * Static and created once in the class initializer, so every caller of getBus shares the same
     * bus.
     */
    private static final RxBus<CoverUploadEventBus.UploadEvent> bus;

    static {
        bus = new RxBus<CoverUploadEventBus.UploadEvent>();
    }

    private CoverUploadEventBus() {
        super();
    }

    public final RxBus<CoverUploadEventBus.UploadEvent> getBus() {
        return CoverUploadEventBus.bus;
    }

    public static final class CancelEvent extends CoverUploadEventBus.UploadEvent {
        public CancelEvent() {
            super(3);
        }
    }

    public static final class SuccessEvent extends CoverUploadEventBus.UploadEvent {
        /**
         * The response object given by the caller, stored by reference and returned by getData
         * without checks, so it may be null.
         */
        private final JSONObject data;

        public SuccessEvent(JSONObject data) {
            super(2);
            this.data = data;
        }

        public final JSONObject getData() {
            return this.data;
        }
    }

    /**
     * type tags the upload stage and is fixed by each subclass: 0 progress, 1 error, 2 success,
     * 3 cancel.
     */
    public static class UploadEvent {
        private final int type;

        public UploadEvent(int type) {
            this.type = type;
        }

        public final int getType() {
            return this.type;
        }
    }

    public static final class ErrorEvent extends CoverUploadEventBus.UploadEvent {
        public ErrorEvent() {
            super(1);
        }
    }

    public static final class ProgressEvent extends CoverUploadEventBus.UploadEvent {
        private final float progress;

        public ProgressEvent(float progress) {
            super(0);
            this.progress = progress;
        }

        public final float getProgress() {
            return this.progress;
        }
    }

}
