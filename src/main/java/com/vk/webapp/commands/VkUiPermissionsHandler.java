/*
 * Contract to check and request user permissions; each Permissions constant carries a string key,
 * e.g. GEO gives "geo_data".
 */
package com.vk.webapp.commands;

public interface VkUiPermissionsHandler {
    boolean isGranted(Permissions permission);

    void request(Permissions permission);

    enum Permissions {
        GEO("geo_data"), PHONE("phone_number"), EMAIL("email");
        private final String key;

        Permissions(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }
}
