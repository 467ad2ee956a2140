/*
 * Contract for storing reef snapshots, listing them back, and clearing them all.
 */
package com.vk.reef.j;

import com.vk.reef.dto.ReefSnapshot;

import java.util.List;

public interface ReefSnapshotRepo {

    List<ReefSnapshot> getSnapshots();

    void saveSnapshot(ReefSnapshot snapshot);

    void clear();
}
