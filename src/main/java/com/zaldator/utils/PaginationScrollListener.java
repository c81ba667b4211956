/*
 * Asks the subclass for more data when a LinearLayoutManager list scrolls to its end. It uses the
 * subclass's loading and last-page flags to avoid repeated requests, and signals when the final
 * item of the last page is fully in view.
 */
package com.zaldator.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


        if (isLastPage()) {
            if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                // You have reached the end of the list
                noMoreItems();
            }
        }

        if (!isLoading() && !isLastPage()) {
            // Fires once the visible window reaches the end: 10 visible items from position 40 in
            // a list of 50 gives 50 >= 50.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                loadMoreItems();
            }
        }

    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    protected abstract void noMoreItems();
}
