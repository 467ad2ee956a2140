/*
 * Holds eight public int tables, one per reef DTO enum (build type, device type, content quality,
 * content type, mobile data state, network type, location source and request reason). Each turns a
 * constant's runtime ordinal into a case number that starts at 1 and follows the order written
 * here. A switch over one of these enums can read table[constant.ordinal()] and branch on a fixed
 * int, so its branches stay correct even if the enum's constants are reordered. All tables are
 * allocated and filled once in the static initializer, and slots for constants not listed stay 0.
 */
package com.vk.reef.serialization;

import com.vk.reef.dto.ContentState;
import com.vk.reef.dto.DeviceState;
import com.vk.reef.dto.LocationState;
import com.vk.reef.dto.ReefBuildType;
import com.vk.reef.dto.ReefRequestReason;
import com.vk.reef.dto.network.ReefMobileNetworkDataState;
import com.vk.reef.dto.network.ReefNetworkType;

/**
 * Ordinal lookup tables for switches over the reef DTO enums.
 */
public final class ReefEnumSwitchMaps {
    /**
     * Only this table is allocated at its declaration; the rest are declared blank final and each
     * is allocated in the static block right before its entries are written.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ReefBuildType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        // Unlike the protocol tables, these writes are unguarded, so every constant named here
        // must exist in the loaded enum or class initialization fails with NoSuchFieldError.
        $EnumSwitchMapping$0[ReefBuildType.BETA.ordinal()] = 1;
        $EnumSwitchMapping$0[ReefBuildType.DEBUG.ordinal()] = 2;
        $EnumSwitchMapping$0[ReefBuildType.RELEASE.ordinal()] = 3;
        // Each later table is allocated from its own enum's values().length immediately before
        // use, since writing into a still-null array would throw NullPointerException.
        $EnumSwitchMapping$1 = new int[DeviceState.Type.values().length];
        $EnumSwitchMapping$1[DeviceState.Type.PHONE.ordinal()] = 1;
        $EnumSwitchMapping$1[DeviceState.Type.TABLET.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[ContentState.Quality.values().length];
        // For a switch on P720, the code reads slot P720.ordinal(), finds 7 and takes case 7; a
        // quality constant not listed here would read 0 and match none of the cases 1 to 10.
        $EnumSwitchMapping$2[ContentState.Quality.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$2[ContentState.Quality.AUTO.ordinal()] = 2;
        $EnumSwitchMapping$2[ContentState.Quality.P144.ordinal()] = 3;
        $EnumSwitchMapping$2[ContentState.Quality.P240.ordinal()] = 4;
        $EnumSwitchMapping$2[ContentState.Quality.P360.ordinal()] = 5;
        $EnumSwitchMapping$2[ContentState.Quality.P480.ordinal()] = 6;
        $EnumSwitchMapping$2[ContentState.Quality.P720.ordinal()] = 7;
        $EnumSwitchMapping$2[ContentState.Quality.P1080.ordinal()] = 8;
        $EnumSwitchMapping$2[ContentState.Quality.P1440.ordinal()] = 9;
        $EnumSwitchMapping$2[ContentState.Quality.P2160.ordinal()] = 10;
        $EnumSwitchMapping$3 = new int[ContentState.Type.values().length];
        $EnumSwitchMapping$3[ContentState.Type.UNDEFINED.ordinal()] = 1;
        $EnumSwitchMapping$3[ContentState.Type.VIDEO.ordinal()] = 2;
        $EnumSwitchMapping$3[ContentState.Type.GIF.ordinal()] = 3;
        $EnumSwitchMapping$3[ContentState.Type.LIVE.ordinal()] = 4;
        $EnumSwitchMapping$4 = new int[ReefMobileNetworkDataState.values().length];
        $EnumSwitchMapping$4[ReefMobileNetworkDataState.DATA_UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$4[ReefMobileNetworkDataState.DATA_DISCONNECTED.ordinal()] = 2;
        $EnumSwitchMapping$4[ReefMobileNetworkDataState.DATA_CONNECTING.ordinal()] = 3;
        $EnumSwitchMapping$4[ReefMobileNetworkDataState.DATA_CONNECTED.ordinal()] = 4;
        $EnumSwitchMapping$4[ReefMobileNetworkDataState.DATA_SUSPENDED.ordinal()] = 5;
        // Network types take 14 labels; any constant outside the 14 listed here keeps 0, which
        // matches none of the cases 1 to 14.
        $EnumSwitchMapping$5 = new int[ReefNetworkType.values().length];
        $EnumSwitchMapping$5[ReefNetworkType.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$5[ReefNetworkType.OTHER.ordinal()] = 2;
        $EnumSwitchMapping$5[ReefNetworkType.WIFI.ordinal()] = 3;
        $EnumSwitchMapping$5[ReefNetworkType.EDGE.ordinal()] = 4;
        $EnumSwitchMapping$5[ReefNetworkType.GPRS.ordinal()] = 5;
        $EnumSwitchMapping$5[ReefNetworkType.LTE.ordinal()] = 6;
        $EnumSwitchMapping$5[ReefNetworkType.EHRPD.ordinal()] = 7;
        $EnumSwitchMapping$5[ReefNetworkType.HSDPA.ordinal()] = 8;
        $EnumSwitchMapping$5[ReefNetworkType.HSUPA.ordinal()] = 9;
        $EnumSwitchMapping$5[ReefNetworkType.CDMA.ordinal()] = 10;
        $EnumSwitchMapping$5[ReefNetworkType.CDMAEVDOREV0.ordinal()] = 11;
        $EnumSwitchMapping$5[ReefNetworkType.CDMAEVDOREVA.ordinal()] = 12;
        $EnumSwitchMapping$5[ReefNetworkType.CDMAEVDOREVB.ordinal()] = 13;
        $EnumSwitchMapping$5[ReefNetworkType.WCDMA_UMTS.ordinal()] = 14;
        $EnumSwitchMapping$6 = new int[LocationState.Source.values().length];
        $EnumSwitchMapping$6[LocationState.Source.GPS.ordinal()] = 1;
        $EnumSwitchMapping$6[LocationState.Source.NETWORK.ordinal()] = 2;
        $EnumSwitchMapping$6[LocationState.Source.PASSIVE.ordinal()] = 3;
        // Request reasons span 16 labels, the most of any table here; the size still follows
        // values().length, so added constants cannot overflow it and only leave extra slots at 0.
        $EnumSwitchMapping$7 = new int[ReefRequestReason.values().length];
        $EnumSwitchMapping$7[ReefRequestReason.UNKNOWN.ordinal()] = 1;
        $EnumSwitchMapping$7[ReefRequestReason.BUFFERING_UPDATED.ordinal()] = 2;
        $EnumSwitchMapping$7[ReefRequestReason.NETWORK_CHANGED.ordinal()] = 3;
        $EnumSwitchMapping$7[ReefRequestReason.REACHABILITY_CHANGED.ordinal()] = 4;
        $EnumSwitchMapping$7[ReefRequestReason.HEARTBEAT.ordinal()] = 5;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_STOP.ordinal()] = 6;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_START.ordinal()] = 7;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_ERROR.ordinal()] = 8;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_PAUSE.ordinal()] = 9;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_RESUME.ordinal()] = 10;
        $EnumSwitchMapping$7[ReefRequestReason.BUFFERING_STARTED.ordinal()] = 11;
        $EnumSwitchMapping$7[ReefRequestReason.BUFFERING_ENDED.ordinal()] = 12;
        $EnumSwitchMapping$7[ReefRequestReason.BITRATE_CHANGED_MANUALLY.ordinal()] = 13;
        $EnumSwitchMapping$7[ReefRequestReason.BITRATE_CHANGED_AUTOMATICALLY.ordinal()] = 14;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_SEEK_START.ordinal()] = 15;
        $EnumSwitchMapping$7[ReefRequestReason.PLAYBACK_SEEK_END.ordinal()] = 16;
    }
}
