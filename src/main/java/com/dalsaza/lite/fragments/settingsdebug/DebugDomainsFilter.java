package com.dalsaza.lite.fragments.settingsdebug;

import java.util.ArrayList;
import java.util.List;

/** Matches API addresses containing the typed text, from its own copy of the list. */
public class DebugDomainsFilter {
    private final List<String> domains;

    public DebugDomainsFilter(List<String> domains) {
        this.domains = new ArrayList<>(domains);
    }

    public void filter(ArrayList<String> out, String query) {
        String q = query == null ? "" : query.trim().toLowerCase();
        for (String d : domains) {
            if (d.toLowerCase().contains(q)) out.add(d);
        }
    }
}
