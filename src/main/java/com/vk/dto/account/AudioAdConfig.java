package com.vk.dto.account;

/** Audio ad settings of the account. */
public class AudioAdConfig {
    /** Where an ad runs: before, inside or after a track. */
    public enum Type {
        PREROLL, MIDROLL, POSTROLL
    }
}
