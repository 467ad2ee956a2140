package com.dalsaza.lite.data;

/** Privacy rules as the API writes them ("all", "friends", "only_me" ...). */
public final class PrivacyRules {
    public static final Rule ALL = new Rule("all");

    private PrivacyRules() {
    }

    public static final class Rule {
        private final String value;

        public Rule(String value) {
            this.value = value;
        }

        public String serialize() {
            return value;
        }
    }
}
