package com.vk.sqliteext.observer;

public final class R {

    private R() {

    }
}
