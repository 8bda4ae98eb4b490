package com.google.earth;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Search suggestions: the recent queries that match the typed text, followed by the engine's
 * latest suggestions. Each suggestion query also asks the engine for suggestions for the typed
 * text; they arrive later through SearchHelper, so a query returns those for the text asked about
 * before. The searchable configuration must pass the typed text as the selection argument
 * (searchSuggestSelection " ?").
 */
public class SearchSuggestion extends SearchRecentSuggestionsProvider {
  public static final String AUTHORITY = Build.getSearchSuggestAuthority();
  public static final int MODE = DATABASE_MODE_QUERIES;

  public SearchSuggestion() {
    setupSuggestions(AUTHORITY, MODE);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    Cursor recent = super.query(uri, projection, selection, selectionArgs, sortOrder);
    String text = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
    if (recent == null || TextUtils.isEmpty(text)
        || !SearchManager.SUGGEST_URI_PATH_QUERY.equals(uri.getLastPathSegment())) {
      return recent;
    }
    EarthCore core = Util.earthCore;
    if (core != null) {
      core.searchSuggestions(text);
    }
    // The engine rows take the recent rows' columns, so both parts read alike.
    String[] columns = recent.getColumnNames();
    MatrixCursor engine = new MatrixCursor(columns);
    String[] suggestions = SearchHelper.getSearchSuggestionResults();
    for (int i = 0; i < suggestions.length; i++) {
      Object[] row = new Object[columns.length];
      for (int c = 0; c < columns.length; c++) {
        if (columns[c].equals(SearchManager.SUGGEST_COLUMN_TEXT_1)
            || columns[c].equals(SearchManager.SUGGEST_COLUMN_QUERY)) {
          row[c] = suggestions[i];
        } else if (columns[c].equals(BaseColumns._ID)) {
          // Negative, so no id is also that of a stored query.
          row[c] = -1 - i;
        } else if (columns[c].equals(SearchManager.SUGGEST_COLUMN_FORMAT)) {
          row[c] = 0;
        }
      }
      engine.addRow(row);
    }
    return new MergeCursor(new Cursor[] { recent, engine });
  }
}
