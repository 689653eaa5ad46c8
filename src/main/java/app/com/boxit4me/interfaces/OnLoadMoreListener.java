/*
 * Single-method callback that asks the receiver to load more items.
 */
package app.com.boxit4me.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
