/*
 * Builds a groups.getAddresses request whose optional extras are chained setters that return this;
 * the list base parses each item into an Address.
 */
package com.vk.api.groups;

import android.location.Location;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.profile.Address;

/** A page of a community's addresses, nearest first when a location is given. */
public class GroupsGetAddresses extends ListAPIRequest<Address> {
    public GroupsGetAddresses(int groupId, int offset, int count) {
        super("groups.getAddresses", Address::new);
        b("group_id", groupId);
        b("offset", offset);
        b("count", count);
    }

    public GroupsGetAddresses setLocation(Location location) {
        // A null location adds no coordinates, so callers can pass an unknown fix directly.
        if (location != null) {
            // Coordinates are sent as decimal strings from String.valueOf, for example "55.75".
            c("latitude", String.valueOf(location.getLatitude()));
            c("longitude", String.valueOf(location.getLongitude()));
        }
        return this;
    }

    public GroupsGetAddresses setAddressIds(int id) {
        b("address_ids", id);
        return this;
    }
}
