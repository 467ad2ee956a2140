/*
 * Runnable that calls runShortcutTask on the ShortcutManagerWrapper given at construction each
 * time it runs.
 */
package com.dalsaza.lite;

public final class ShortcutManagerRunnable implements Runnable {

    private final ShortcutManagerWrapper manager;

    public ShortcutManagerRunnable(ShortcutManagerWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.runShortcutTask();
    }
}
