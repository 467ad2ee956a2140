/*
 * API callback that, on success, posts the received cities to the adapter's handler so
 * ResultsPoster applies them on that thread, tagged with this request's query.
 */
package com.dalsaza.lite.data.u;

import com.vk.dto.common.City;
import com.vk.dto.common.data.VKList;
import com.dalsaza.lite.api.SimpleCallback;

class CityCallback extends SimpleCallback<VKList<City>> {
  	final CitiesAutocompleteAdapter adapter;
  	final String query;

  	CityCallback(CitiesAutocompleteAdapter adapter, String str) {
        super();
  		this.adapter = adapter;
        this.query = str;
  	}
  
  	@Override
  	public void onSuccess(VKList<City> vKList) {
  		this.adapter.handler.post(new ResultsPoster(this, vKList));
  	}
}
