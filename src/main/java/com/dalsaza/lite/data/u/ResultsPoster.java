/*
 * Applies one server response to the adapter: it prepends the current-city entry when enabled,
 * then appends the cities to the list that matches the kind of request and shows that list.
 */
package com.dalsaza.lite.data.u;

import com.vk.dto.common.data.VKList;

import java.util.ArrayList;

class ResultsPoster implements Runnable {
  	final VKList list;
    final CityCallback cityCallback;

    ResultsPoster(CityCallback cityCallback, VKList vKList) {
        this.cityCallback = cityCallback;
        this.list = vKList;
  	}
  
  	@Override // java.lang.Runnable
  	public void run() {
  		if (this.cityCallback.adapter.hasCurrentCity) {
  			((ArrayList) this.list).add(0, this.cityCallback.adapter.currentCity);
  		}
  		// A null query marks a whole-country load, so results go to cities; a text search goes to
  		// searchResults, which loadCities cleared before sending.
  		if (this.cityCallback.query == null) {
  			this.cityCallback.adapter.cities.addAll(this.list);
  			CitiesAutocompleteAdapter adapter = this.cityCallback.adapter;
  			adapter.visibleCities = adapter.cities;
  		} else {
  			this.cityCallback.adapter.searchResults.addAll(this.list);
  			CitiesAutocompleteAdapter adapter2 = this.cityCallback.adapter;
  			adapter2.visibleCities = adapter2.searchResults;
  		}
  		this.cityCallback.adapter.notifyDataSetChanged();
  	}
}
