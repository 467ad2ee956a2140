/*
 * View contract for the search item; it declares no members beyond BaseContract1.
 */
package com.dalsaza.lite.actionlinks.views.holders.search;

import common.mvp.base.BaseContract1;

public interface ItemSearch1 extends BaseContract1<ItemSearch> {
}
