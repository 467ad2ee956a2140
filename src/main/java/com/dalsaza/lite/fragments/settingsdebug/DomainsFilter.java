/*
 * Filter that fills a fresh list through the adapter's DebugDomainsFilter for the typed query,
 * then replaces the adapter's items with that list and notifies its views.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.widget.Filter;

import java.util.ArrayList;

class DomainsFilter extends Filter {
    final DomainsAdapter domainsAdapter;

    DomainsFilter(DomainsAdapter adapter) {
        domainsAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<String> entries = new ArrayList<>();
        FilterResults filterResults = new FilterResults();
        String query = constraint.toString();
        domainsAdapter.debugFilter.filter(entries, query);
        filterResults.count = entries.size();
        filterResults.values = entries;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.values != null) {
            ArrayList<String> entries = (ArrayList<String>) results.values;
            domainsAdapter.adapter.clear();
            domainsAdapter.adapter.addAll(entries);
        } else {
            domainsAdapter.adapter.clear();
        }
        domainsAdapter.adapter.notifyDataSetChanged();
    }
}
