// Stand-in for the OK SDK's request modes (only the one the app uses).
package ru.ok.android.sdk;

public enum OkRequestMode {
    DEFAULT
}
