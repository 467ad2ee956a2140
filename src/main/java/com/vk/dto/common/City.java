package com.vk.dto.common;

import org.json.JSONObject;

/** A city of the places directory; important ones are the big cities of the country. */
public class City {
    public int id;
    public String name;
    public boolean important;
    public String area;
    public String region;

    public City() {
    }

    public City(JSONObject jo) {
        id = jo.optInt("id");
        name = jo.optString("title");
        important = jo.optInt("important") == 1;
        area = jo.optString("area", null);
        region = jo.optString("region", null);
    }
}
