/*
 * Runnable that, each time it runs, calls Friends.access$500 with the boolean fixed at
 * construction.
 */
package com.dalsaza.lite.data;

public final class FriendsRefreshTask implements Runnable {
    private final boolean flag;

    public FriendsRefreshTask(boolean flag) {
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Friends.access$500(this.flag);
    }
}
