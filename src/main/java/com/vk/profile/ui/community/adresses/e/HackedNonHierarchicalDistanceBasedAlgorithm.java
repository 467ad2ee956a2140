/*
 * Groups map items into clusters for a zoom level by their distance on a unit Mercator plane. Each
 * added item is wrapped as a one-item cluster that holds its projected point. The wrapper is kept
 * both in a list, which fixes the visiting order, and in a quadtree over the unit square, which
 * answers range searches. getClusters walks the list, searches a square around each unvisited
 * item, and either reports the item alone or opens a cluster that claims the items in range. An
 * item moves to a later cluster when that centre is no farther. The list and tree are only touched
 * under the tree's monitor.
 */
package com.vk.profile.ui.community.adresses.e;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HackedNonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    /**
     * Lets one item sit in the quadtree and also be returned as-is as a cluster of size one.
     */
    private static class SingleItemCluster<T extends ClusterItem>
            implements PointQuadTree.Item, Cluster<T> {
        private final Point point;
        private final LatLng position;
        private final T item;
        private Set<T> items;

        private SingleItemCluster(T item) {
            this.item = item;
            position = item.getPosition();
            // The shared projection has a world width of 1, which matches the quadtree's 0..1
            // bounds.
            point = projection.toPoint(position);
            items = Collections.singleton(item);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public int getSize() {
            return 1;
        }

        @Override
        public Set<T> getItems() {
            return items;
        }

        @Override
        public Point getPoint() {
            return point;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SingleItemCluster)) {
                return false;
            }

            return ((SingleItemCluster) o).item.equals(item);
        }

        @Override
        public int hashCode() {
            return item.hashCode();
        }
    }


    private final static SphericalMercatorProjection projection = new SphericalMercatorProjection(1);

    /**
     * Kept in insertion order; earlier items are visited first and so become cluster centres
     * first.
     */
    private final Collection<SingleItemCluster<T>> items = new ArrayList<>();
    private final PointQuadTree<SingleItemCluster<T>> index = new PointQuadTree<>(0, 1, 0, 1);

    /**
     * Squared distance with no square root; it is only compared with other squared distances.
     */
    private double distanceSquared(Point a, Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    /**
     * Builds a square whose side equals distance, centred on point. For example, point (0.5, 0.5)
     * with distance 0.1 gives x and y from 0.45 to 0.55.
     */
    private Bounds boundsAround(Point point, double distance) {
        double half = distance / 2;
        return new Bounds(point.x - half, point.x + half, point.y - half, point.y + half);
    }

    public void clearItems() {
        synchronized (index) {
            items.clear();
            index.clear();
        }
    }

    /**
     * Copies the items into a new list under the lock, so callers can iterate it without holding
     * the lock.
     */
    public Collection<T> getItems() {
        final List<T> result = new ArrayList<T>();
        synchronized (index) {
            for (SingleItemCluster<T> singleItemCluster : items) {
                result.add(singleItemCluster.item);
            }
        }
        return result;
    }

    public Set<? extends Cluster<T>> getClusters(double zoom) {
        // Fractional zoom is truncated, so 10.7 clusters exactly like 10.
        final int discreteZoom = (int) zoom;

        // Marker spacing in 256-pixel tiles, scaled to the unit plane. At zoom 10 this is 35 /
        // 1024 / 256, about 0.000134, used as the side of the search square.
        final double zoomSpecificSpan = DISTANCE_BETWEEN_MARKERS / Math.pow(2, discreteZoom) / 256;

        final Set<SingleItemCluster<T>> visitedCandidates = new HashSet<>();
        final Set<Cluster<T>> results = new HashSet<>();
        // Squared distance from each placed item to the centre of the cluster that currently owns
        // it.
        final Map<SingleItemCluster<T>, Double> distanceToCluster = new HashMap<>();
        // Owning cluster per item, so an item can be taken out of it when a closer cluster claims
        // it.
        final Map<SingleItemCluster<T>, StaticCluster<T>> itemToCluster = new HashMap<>();

        synchronized (index) {
            for (SingleItemCluster<T> candidate : items) {
                if (visitedCandidates.contains(candidate)) {
                    continue;
                }

                // The pinned item is reported as an item-less cluster at its position. It is not
                // marked visited here, so a later candidate's search can still pull it in.
                if (candidate.item == pinnedItem) {
                    results.add(new StaticCluster<T>(candidate.item.getPosition()));
                    continue;
                }

                Bounds searchBounds = boundsAround(candidate.getPoint(), zoomSpecificSpan);
                Collection<SingleItemCluster<T>> clusterItems;
                clusterItems = index.search(searchBounds);
                // The candidate's own point lies inside its search square, so a size of 1 means
                // nothing else is nearby.
                if (clusterItems.size() == 1) {
                    // Only the current marker is in range. Just add the single item to the results.
                    results.add(candidate);
                    visitedCandidates.add(candidate);
                    // A lone item gets distance 0, so a later search that finds it at any positive
                    // distance leaves it alone.
                    distanceToCluster.put(candidate, 0d);
                    continue;
                }
                // Centred on the candidate, which also joins it below at distance 0.
                StaticCluster<T> cluster = new StaticCluster<T>(candidate.item.getPosition());
                results.add(cluster);

                for (SingleItemCluster<T> clusterItem : clusterItems) {
                    Double existingDistance = distanceToCluster.get(clusterItem);
                    double distance = distanceSquared(clusterItem.getPoint(), candidate.getPoint());
                    if (existingDistance != null) {
                        // Item already belongs to another cluster. Check if it's closer to this cluster.
                        if (existingDistance < distance) {
                            continue;
                        }
                        // Move item to the closer cluster.
                        (itemToCluster.get(clusterItem)).remove(clusterItem.item);
                    }
                    distanceToCluster.put(clusterItem, distance);
                    cluster.add(clusterItem.item);
                    itemToCluster.put(clusterItem, cluster);
                }
                // Every item found is marked visited, including those that stayed in an earlier
                // cluster, so none of them becomes a centre later.
                visitedCandidates.addAll(clusterItems);
            }
        }
        return results;
    }

    public void addItems(Collection<T> items) {
        for (T item : items) {
            addItem(item);
        }
    }

    public void addItem(T item) {
        // The item is projected once, here, and the point is reused by every getClusters call.
        final SingleItemCluster<T> clusterItem = new SingleItemCluster<T>(item);
        synchronized (index) {
            items.add(clusterItem);
            index.add(clusterItem);
        }
    }

    public void removeItem(T item) {
        // This wrapper serves only as a lookup key; it matches the stored one through item
        // equality.
        final SingleItemCluster<T> clusterItem = new SingleItemCluster<T>(item);
        synchronized (index) {
            items.remove(clusterItem);
            index.remove(clusterItem);
        }
    }

    /**
     * Spacing in screen pixels that getClusters converts into a search span.
     */
    private static final double DISTANCE_BETWEEN_MARKERS = 35;
    private T pinnedItem = null;
}
