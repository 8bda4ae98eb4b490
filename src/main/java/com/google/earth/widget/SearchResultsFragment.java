package com.google.earth.widget;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.earth.BalloonCore;
import com.google.earth.Constant;
import com.google.earth.EarthActivity;
import com.google.earth.Logger;
import com.google.earth.R;
import com.google.earth.Util;
import com.google.earth.WebViewUrlHandler;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows search results HTML in a WebView and routes links clicked inside it to earth commands,
 * search paging or the phone dialer.
 */
public class SearchResultsFragment extends Fragment {
  private boolean mCloseResultsOnFly = false;
  private WebView mWebView;
  private BalloonCore mBalloonCore;
  private String mBaseUrl = null;
  private String mContent = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_results, null);
    mWebView = (WebView) view.findViewById(R.id.search_results_wv);
    mWebView.setBackgroundColor(Color.TRANSPARENT);
    mBalloonCore = new BalloonCore(getActivity(), mWebView);
    mBalloonCore.setUrlHandler(new WebViewUrlHandler(){
      @Override
      public boolean handleUrl(String url) {
        return handleSearchUrl(url);
      }
    });
    return view;
  }

  /**
   * Sets WebView data to be displayed/loaded on resume
   */
  public void setContent(String baseUrl, String content) {
    mBaseUrl = baseUrl;
    mContent = content;
    // The content is also kept in fields and loaded again on every onResume, so content set before
    // the view exists is not lost.
    loadWebViewData();
  }

  @Override
  public void onResume() {
    super.onResume();
    loadWebViewData();
  }

  private void loadWebViewData() {
    // Before onCreateView has run there is no WebView, and the stored content waits for onResume.
    if (mWebView != null) {
      mWebView.loadDataWithBaseURL(mBaseUrl, mContent,
          "text/html", "utf-8", null);
    }
  }

  private String getLastQueryParameter(Uri uri, String key) {
    List<String> values = uri.getQueryParameters(key);
    // With repeated keys the last value wins, so a=1&a=2 gives "2". Returns null when the key is
    // absent.
    return values.isEmpty() ? null : values.get(values.size() - 1);
  }

  /**
   * Replaces the scheme of the URI with the value of its ge-protocol
   * parameter (http if missing) and drops that parameter from the query.
   */
  private String uriFromGeProtocol(Uri uri) {
    Uri.Builder builder = uri.buildUpon();
    String protocol = uri.getQueryParameter(Constant.SEARCH_PROTOCOL_QUERY);
    if (protocol == null) {
      protocol = Constant.SEARCH_PROTOCOL_DEFAULT;
    }
    builder.scheme(protocol);

    Set<String> names = getQueryParameterNames(uri);
    builder.query(null);  // clear all query parameters
    for (String name : names) {
      String value = getLastQueryParameter(uri, name);
      if (!name.equals(Constant.SEARCH_PROTOCOL_QUERY)) {
        builder.appendQueryParameter(name, value);
      }
    }
    return builder.build().toString();
  }

  /**
   * Handles URL's coming from the search result balloon
   *
   * Note: old search to new search translation, there are several protocol
   * schemes that are passed in the URL:
   * - tel: opens up the phone dialer
   * - mapsxml: pagination requests for search
   * - earthcommand:
   *   - flyto: fly to a specific search placemark
   *   - selectroute: directions calculation
   */
  private boolean handleSearchUrl(String url) {
    boolean handled = true;
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String command = uri.getHost();

    if (scheme.equals(Constant.SEARCH_SCHEME_EARTHCOMMAND)) {
      if (command.equals(Constant.SEARCH_HOST_FLYTO)) {
        String id = uri.getQueryParameter("id");
        // A flyto without an id does nothing and leaves the results open.
        if (id != null) {
          Util.earthCore.flyToFeatureID(id);
          Util.trackEvent(this, "SearchResultsFlyTo");
          if (mCloseResultsOnFly) {
            EarthActivity earthActivity = (EarthActivity) getActivity();
            earthActivity.hideSearchResults();
          }
        }
      } else if (command.equals(Constant.SEARCH_HOST_SELECTROUTE)) {
        String id = uri.getQueryParameter("id");
        if (id == null) {
          Logger.e(this, "Missing id in earthcommand:flyto");
        } else {
          Util.earthCore.selectRoute(id);
        }
      }
    } else if (scheme.equals(Constant.SEARCH_SCHEME_MAPSXML)) {
      Util.earthCore.clearKmlResults();
      Util.earthCore.searchCustom(uriFromGeProtocol(uri));
      Util.trackEvent(this, "SearchResultsPagination");
    } else if (scheme.equals(Constant.TEL_PROTOCOL)) {
      final Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(callIntent);
      Util.trackEvent(this, "SearchResultsTelephone");
    } else {
      handled = false;
    }

    return handled;
  }

  /**
   * Returns a Set of all the decoded query parameter names of this Uri,
   * in the order they appear.
   */
  private Set<String> getQueryParameterNames(final Uri uri) {
    if (uri.isOpaque()) {
      // Only hierarchical URIs have a query to split, so callers must not pass opaque ones such as
      // tel:number.
      throw new UnsupportedOperationException("This isn't a hierarchical URI.");
    }

    String query = uri.getEncodedQuery();
    if (query == null) {
      return Collections.emptySet();
    }

    Set<String> names = new LinkedHashSet<String>();
    int start = 0;
    // The loop runs at least once, so an empty query yields one empty name, while a trailing '&'
    // as in a=1& adds none.
    do {
      int next = query.indexOf('&', start);
      int end = (next == -1) ? query.length() : next;

      int separator = query.indexOf('=', start);
      // separator can be greater than end. For example: ?p&q=4
      if (separator > end || separator == -1) {
        separator = end;
      }

      // Names are decoded before being added, so differently encoded spellings of one name count
      // once.
      String name = query.substring(start, separator);
      names.add(Uri.decode(name));

      // Move start past the end of this parameter.
      start = end + 1;
    } while (start < query.length());

    return Collections.unmodifiableSet(names);
  }

  public void setCloseResultsOnFly(boolean closeResults) {
    mCloseResultsOnFly = closeResults;
  }
}
