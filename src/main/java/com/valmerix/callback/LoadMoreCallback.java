/*
 * Paging of the feed and chat lists: the adapter calls onLoadMore when the list is scrolled to its
 * last rows, and the screen fetches the next page.
 */
package com.valmerix.callback;

public interface LoadMoreCallback {

    void onLoadMore();
}
