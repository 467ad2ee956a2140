package com.vk.api.database;

import com.vk.api.base.ListAPIRequest;
import com.vk.dto.common.City;

/** Cities of a country matching q (the big ones when q is null); without a user it signs with the app's id and secret. */
public class DatabaseGetCities extends ListAPIRequest<City> {
    public DatabaseGetCities(int countryId, String q, Integer clientId, String clientSecret) {
        super("database.getCities", City::new);
        b("country_id", countryId);
        c("q", q);
        b("count", 100);
        if (clientId != null) {
            b("client_id", clientId);
            c("client_secret", clientSecret);
        }
    }
}
