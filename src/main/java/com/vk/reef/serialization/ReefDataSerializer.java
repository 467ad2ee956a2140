/*
 * Contract for encoding a list of reef snapshots into one byte array.
 */
package com.vk.reef.serialization;

import com.vk.reef.dto.ReefSnapshot;

import java.util.List;

public interface ReefDataSerializer {

    byte[] serialize(List<ReefSnapshot> snapshots);
}
