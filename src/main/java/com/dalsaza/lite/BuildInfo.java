package com.dalsaza.lite;

/** The app's version, as the manifest gives it. */
public final class BuildInfo {
    public static final int VERSION_CODE = 1;

    private BuildInfo() {
    }
}
