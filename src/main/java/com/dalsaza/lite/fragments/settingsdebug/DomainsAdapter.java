/*
 * String adapter whose getFilter hands filtering to a new DomainsFilter, which asks the stored
 * DebugDomainsFilter for matching entries and rewrites this adapter's contents.
 */
package com.dalsaza.lite.fragments.settingsdebug;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.List;

class DomainsAdapter extends ArrayAdapter<String> {
    /**
     * Points at this same adapter, so DomainsFilter edits the adapter it was created from.
     */
    final ArrayAdapter<String> adapter = this;
    final DebugDomainsFilter debugFilter;

    DomainsAdapter(SettingsDebugFragment fragment, Context context, int textViewResId, List<String> entries, DebugDomainsFilter debugFilter) {
        super(context, textViewResId, entries);
        this.debugFilter = debugFilter;
    }

    @NonNull
    public Filter getFilter() {
        return new DomainsFilter(this);
    }
}
