package com.google.earth;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the web views embedded in the app; with it set, page JavaScript dialogs show.
 * Callers override what they follow, e.g. the loading progress.
 */
public class EmbeddedWebChromeClient extends WebChromeClient {
}
