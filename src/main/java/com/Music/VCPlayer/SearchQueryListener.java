/*
 * Runs the activity's search as the user types or submits, and ignores queries of one character or
 * fewer.
 */
package com.Music.VCPlayer;

class SearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    final SearchResultTestActivity activity;

    SearchQueryListener(SearchResultTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // For example, "a" does nothing and "ab" searches; returning true marks the event as
        // handled.
        if (query.length() > 1) {
            this.activity.runSearch(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 1) {
            this.activity.runSearch(newText);
        }
        return true;
    }
}
