/*
 * Checks the toString of reef state records: each prints its class name and every field in
 * declaration order as name=value, shows absent values as null, and prints enums by constant name
 * and nested records and lists through their own toString.
 */
package com.vk.reef.dto;

import static org.junit.Assert.assertEquals;

import com.vk.reef.dto.network.ReefMobileNetworkDataState;
import com.vk.reef.dto.network.ReefNetworkType;
import com.vk.reef.dto.network.ReefWifiNetworkInfo;

import java.util.Collections;

import org.junit.Test;

public class ReefStateTest {
    @Test
    public void recordsPrintEveryFieldAndNulls() {
        // Boxed fields such as position are passed null; 5L prints as 5 and 0.5f as 0.5.
        assertEquals("PlaybackState(id=v1, bitrate=800, position=null, sessionElapsedTime=5, bufferPercent=0.5, bufferingIndex=null, "
                        + "bufferingStartedTime=null, bufferingElapsedTime=7, playbackSessionSequenceId=2)",
                new PlaybackState("v1", 800, null, 5L, 0.5f, null, null, 7L, 2).toString());
        assertEquals("PlaybackErrorState(errorCode=3, errorDescription=null)", new PlaybackErrorState(3, null).toString());
        // A null list prints as null, while an empty one, as in the network state below, prints
        // [].
        assertEquals("ReefWifiInfoState(wifiNetworks=null)", new ReefWifiInfoState(null).toString());
        assertEquals("ReefWifiInfoState(wifiNetworks=[ReefWifiNetworkInfo(bssid=b, frequency=2412, level=-40)])",
                new ReefWifiInfoState(Collections.singletonList(new ReefWifiNetworkInfo("b", 2412, -40))).toString());
        // The sim operator string prints without quotes, and each null argument appears as null at
        // its field's place.
        NetworkState network = new NetworkState(ReefNetworkType.LTE, 0, 13, null, "25001", null, true,
                ReefMobileNetworkDataState.DATA_CONNECTED, null, 10L, null, Collections.emptyList(), null, null, null);
        assertEquals("NetworkState(type=LTE, typeCode=0, mobileNetworkTypeCode=13, subtypeCode=null, simOperator=25001, "
                + "networkOperator=null, isRoaming=true, networkDataState=DATA_CONNECTED, simInfo=null, totalReceivedBytes=10, "
                + "totalReceivedBytesByProcess=null, cellsBecameActiveSinceLastSync=[], cellsBecameInactiveSinceLastSync=null, "
                + "allCellInfo=null, gsmSignalStrengthInfo=null)", network.toString());
    }
}
