/*
 * Backs a city autocomplete view in one of two modes chosen at construction. With LocalFilter it
 * matches typed text against a city list supplied through setAllCities. With SearchFilter it waits
 * until typing pauses, then asks the server for cities of the current country, and CityCallback
 * with ResultsPoster later fill cities or searchResults on the handler's thread. getCount, getItem
 * and getView all read visibleCities, which is repointed between these lists, and getView
 * highlights the query inside each name.
 */
package com.dalsaza.lite.data.u;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vk.api.base.ApiRequest;
import com.vk.api.database.DatabaseGetCities;
import com.vk.bridges.AuthBridge;
import com.vk.core.util.AppContextHolder;
import com.vk.dto.common.City;
import com.dalsaza.lite.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CitiesAutocompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * Source list for LocalFilter only; setAllCities replaces the reference rather than copying
     * entries.
     */
    private List<City> allCities = new ArrayList();
    private Filter filter;
    /**
     * When set, currentCity is put first in every filtered or loaded result.
     */
    boolean hasCurrentCity;
    /**
     * Created on the constructing thread, so debounced searches and posted server results run on
     * that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Cities of the current country loaded with no query text; emptied by setCountryId.
     */
    List<City> cities = new ArrayList();
    /**
     * Extra entry whose id and name are set up in the constructor.
     */
    City currentCity = new City();
    /**
     * Country passed to every city request; 0 until setCountryId is called.
     */
    private int countryId = 0;
    /**
     * Substring that getView highlights; null turns highlighting off.
     */
    private String query = null;
    /**
     * Results of the latest text search; cleared each time a new search starts.
     */
    List<City> searchResults = new ArrayList();
    /**
     * The list the view currently shows; it aliases cities, searchResults or a LocalFilter result
     * rather than holding its own copy.
     */
    List<City> visibleCities = this.cities;
    /**
     * Delayed search that has not run yet, kept so a newer keystroke can cancel it.
     */
    private Runnable pendingSearch;
    /**
     * In-flight server request, disposed when newer text arrives.
     */
    private Disposable searchRequest;

    /**
     * Server-backed filter: it returns no values itself and only schedules loadCities.
     */
    private class SearchFilter extends Filter {

  		/**
  		 * Runs off the UI thread as Filter does and just records the text as the highlight query;
  		 * the matching cities come from the server later.
  		 */
  		protected FilterResults performFiltering(CharSequence charSequence) {
  			CitiesAutocompleteAdapter adapter = CitiesAutocompleteAdapter.this;
  			StringBuilder sb = new StringBuilder();
  			sb.append(charSequence);
  			sb.append("");
  			adapter.query = sb.toString();
  			return new FilterResults();
  		}
  
  		/**
  		 * Cancels any pending delayed search and any in-flight request first, so only the latest
  		 * text can update the lists.
  		 */
  		protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (CitiesAutocompleteAdapter.this.pendingSearch != null) {
  				CitiesAutocompleteAdapter.this.handler.removeCallbacks(CitiesAutocompleteAdapter.this.pendingSearch);
  				CitiesAutocompleteAdapter.this.pendingSearch = null;
  			}
  			if (CitiesAutocompleteAdapter.this.searchRequest != null) {
  				CitiesAutocompleteAdapter.this.searchRequest.dispose();
  				CitiesAutocompleteAdapter.this.searchRequest = null;
  			}
  			// Null or empty text becomes null, which loadCities treats as a whole-country load.
  			// Typing M, Mo, Mos less than 500 ms apart cancels each earlier runnable, so only
  			// loadCities("Mos") runs.
  			String text = (charSequence == null || charSequence.length() <= 0) ? null : charSequence.toString();
  			// Query the server only once typing has paused
  			CitiesAutocompleteAdapter.this.handler.postDelayed(CitiesAutocompleteAdapter.this.pendingSearch = new Runnable() {
  
  				@Override
  				public void run() {
  					// Clears the handle before loading so a later publishResults does not try to
  					// cancel a runnable that already ran.
  					CitiesAutocompleteAdapter.this.pendingSearch = null;
  					CitiesAutocompleteAdapter.this.loadCities(text);
  				}
  			}, 500);
  		}
  	}

  	/**
  	 * In-memory filter over allCities, used when the adapter was built with isAll set.
  	 */
  	private class LocalFilter extends Filter {
  
  		protected FilterResults performFiltering(CharSequence charSequence) {
  			FilterResults filterResults = new FilterResults();
  			// Null or empty text becomes the empty string, which every name contains, so all
  			// cities match; "mo" would match both "Moscow" and "Smolensk".
  			String lowerCase = (TextUtils.isEmpty(charSequence) ? "" : charSequence.toString()).toLowerCase();
  			ArrayList list = new ArrayList();
  			// currentCity goes ahead of the matches whenever it is enabled, whatever the text.
  			if (CitiesAutocompleteAdapter.this.hasCurrentCity) {
  				list.add(CitiesAutocompleteAdapter.this.currentCity);
  			}
  			for (City city : CitiesAutocompleteAdapter.this.allCities) {
  				if (city.name.toLowerCase().contains(lowerCase)) {
  					list.add(city);
  				}
  			}
  			filterResults.count = list.size();
  			filterResults.values = list;
  			return filterResults;
  		}
  
  		protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
  			// Points the view at the fresh list built on the worker thread; no shared list is
  			// modified.
  			CitiesAutocompleteAdapter.this.visibleCities = (List) filterResults.values;
  			CitiesAutocompleteAdapter.this.notifyDataSetChanged();
  		}
  	}

  	/**
  	 * Called only from the debounced runnable. A null query with cities already loaded just shows
  	 * the cached cities without a request; otherwise it sends a DatabaseGetCities request whose
  	 * response CityCallback hands back.
  	 */
  	private void loadCities(String str) {
  		this.query = str != null ? str.toLowerCase() : null;
  		if (str == null && this.cities.size() > 0) {
  			this.visibleCities = this.cities;
  			notifyDataSetChanged();
  			return;
  		}
  		// For a text search the view switches to searchResults and empties it first, so old
  		// matches disappear while the request runs.
  		if (str != null) {
  			this.visibleCities = this.searchResults;
  			this.searchResults.clear();
  			notifyDataSetChanged();
  		}
  		// Without a signed-in user the request carries the app's own credentials
  		Integer num = !AuthBridge.INSTANCE.isAuthorized() ? 2274003 : null;
  		String secret = !AuthBridge.INSTANCE.isAuthorized() ? "YOUR_APP_SECRET" : null;
  		// countryId scopes the request; str may be null, meaning no text filter.
  		DatabaseGetCities databaseGetCities = new DatabaseGetCities(this.countryId, str, num, secret);
  		ApiRequest request = databaseGetCities;
  		CityCallback callback = new CityCallback(this, str);
  		// Keeping the Disposable lets the next publishResults cancel this request.
  		this.searchRequest = request.withCallback(callback).execute();
	}

    /**
     * isAll picks LocalFilter over SearchFilter, and the choice stays fixed for the adapter's
     * life.
     */
    public CitiesAutocompleteAdapter(boolean isAll) {
        // currentCity gets id 0 and the localized locale_other name, so it can be listed as an
        // extra first entry.
        this.currentCity.id = 0;
        City city = this.currentCity;
        Context context = AppContextHolder.context;
        int i = R.string.locale_other;
        city.name = context.getResources().getString(i);
        this.filter = isAll ? new LocalFilter() : new SearchFilter();
    }

    /**
     * Switching country discards both cached lists and refilters with null text: with SearchFilter
     * this schedules a whole-country load after the 500 ms delay; with LocalFilter it shows all of
     * allCities.
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
        cities.clear();
        searchResults.clear();
        notifyDataSetChanged();
        filter.filter(null);
    }

    /**
     * Takes effect on the next LocalFilter run; nothing is refiltered here.
     */
    public void setAllCities(List<City> allCities) {
        this.allCities = allCities;
    }

    public void setHasCurrentCity(boolean hasCurrentCity) {
        this.hasCurrentCity = hasCurrentCity;
    }

    public int getCount() {
        return this.visibleCities.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int i) {
        return this.visibleCities.get(i);
    }

    public long getItemId(int i) {
        // City ids serve as item ids, so the currentCity entry reports id 0.
        return this.visibleCities.get(i).id;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given and inflates location_cell only otherwise.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.location_cell, null);
        }
        City city = this.visibleCities.get(i);
        CharSequence charSequence = city.name;
        // Highlights the first match of query in the lowercased name: query "mos" on "Moscow"
        // gives index 0 and colors characters 0 to 3.
        if (query != null) {
            String lowerCase = city.name.toLowerCase();
            int indexOf = lowerCase.indexOf(query);
            if (indexOf != -1) {
                Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(charSequence);
                newSpannable.setSpan(new ForegroundColorSpan(viewGroup.getResources().getColorStateList(R.color.accent).getDefaultColor()), indexOf, indexOf + query.length(), 0);
                charSequence = newSpannable;
            }
        }
        ((TextView) view.findViewById(R.id.city_name)).setText(charSequence);
        ((TextView) view.findViewById(R.id.city_name)).setTypeface(city.important ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The second line shows "area, region" only when both are non-empty; 8 is View.GONE and 0
        // is View.VISIBLE.
        if (city.region == null || city.area == null || city.region.length() <= 0 || city.area.length() <= 0) {
            view.findViewById(R.id.city_country).setVisibility(8);
        } else {
            view.findViewById(R.id.city_country).setVisibility(0);
            ((TextView) view.findViewById(R.id.city_country)).setText(city.area + ", " + city.region);
        }
        return view;
    }
}
