/*
 * Checks HackedNonHierarchicalDistanceBasedAlgorithm: two points a tiny step apart share a cluster
 * at zoom 10, all points split apart at zoom 21, and a removed item leaves both the items and the
 * clusters.
 */
package com.vk.profile.ui.community.adresses.e;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HackedNonHierarchicalDistanceBasedAlgorithmTest {

    /**
     * A minimal ClusterItem with a fixed position and null title and snippet.
     */
    static class Place implements ClusterItem {
        final LatLng position;

        Place(double lat, double lng) {
            position = new LatLng(lat, lng);
        }

        public LatLng getPosition() {
            return position;
        }

        public String getTitle() {
            return null;
        }

        public String getSnippet() {
            return null;
        }
    }

    /**
     * Cluster sets have no fixed order, so the sizes are sorted to make the comparison stable.
     */
    private static List<Integer> sizes(Set<? extends Cluster<Place>> clusters) {
        List<Integer> sizes = new ArrayList<>();
        for (Cluster<Place> c : clusters) {
            sizes.add(c.getSize());
        }
        Collections.sort(sizes);
        return sizes;
    }

    @Test
    public void nearItemsShareAClusterAndRemovedItemsLeaveIt() {
        HackedNonHierarchicalDistanceBasedAlgorithm<Place> algo = new HackedNonHierarchicalDistanceBasedAlgorithm<>();
        Place a = new Place(59.93, 30.31);
        // About 0.0001 degrees from a in each direction, close enough to merge at low zoom.
        Place b = new Place(59.9301, 30.3101);
        // Several degrees away from a and b, so it stays alone at both zooms.
        Place far = new Place(55.75, 37.61);
        algo.addItems(Arrays.asList(a, b, far));

        // At zoom 10, a and b merge while far stays alone, giving [1, 2]; at zoom 21, every point
        // is its own cluster.
        assertEquals(Arrays.asList(1, 2), sizes(algo.getClusters(10)));
        assertEquals(Arrays.asList(1, 1, 1), sizes(algo.getClusters(21)));

        algo.removeItem(b);
        assertEquals(2, algo.getItems().size());
        // Without b, a no longer has a neighbour, so zoom 10 gives two single clusters.
        assertEquals(Arrays.asList(1, 1), sizes(algo.getClusters(10)));
    }
}
