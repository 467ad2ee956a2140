package com.vk.dto.common;

import java.util.List;

/** A contact of another network: a display name and its ids, e-mails or phones. */
public class Contact {
    public final String name;
    public final List<String> values;

    public Contact(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }
}
