/*
 * Shows the page named by the planner_url string in a WebView under a toolbar whose menu offers
 * Home and Refresh, with pull-to-refresh and a loading bar. onCreate wires up the views, turns on
 * JavaScript and DOM storage, and attaches the callbacks before starting the first load. The
 * WebViewClient stops the pull spinner when a page finishes or its main document fails, and the
 * WebChromeClient moves the loading bar. Home loads the configured URL again, while Refresh and a
 * pull reload whatever page is shown.
 */
package com.renrino.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The planner page in a WebView, under a toolbar with Home and Refresh. */
public class MainActivity extends AppCompatActivity {

  /**
   * Ids given to the two entries in onCreateOptionsMenu and matched in onOptionsItemSelected.
   */
  private static final int MENU_HOME = 1;
  private static final int MENU_REFRESH = 2;

  private WebView webView;
  private SwipeRefreshLayout swipe;
  private ProgressBar progress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    progress = findViewById(R.id.progress);
    swipe = findViewById(R.id.swipe);
    webView = findViewById(R.id.webView);

    // These settings are applied before the first loadUrl below, so the first page already runs
    // with them.
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // Clears the spinner after every finished load, whether or not a pull started it.
        swipe.setRefreshing(false);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failure of the page's own document counts, so a broken image or script inside the
        // page keeps the spinner as it is and shows no toast.
        if (request.isForMainFrame()) {
          swipe.setRefreshing(false);
          Toast.makeText(MainActivity.this, R.string.offline, Toast.LENGTH_LONG).show();
        }
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progress.setProgress(newProgress);
        // For example, 40 shows the bar at 40 and keeps it visible, and 100 hides it until the
        // next load reports less.
        progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
      }
    });
    // A pull reloads the page currently shown, which may not be planner_url.
    swipe.setOnRefreshListener(webView::reload);
    webView.loadUrl(getString(R.string.planner_url));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, MENU_HOME, Menu.NONE, R.string.menu_home);
    menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, R.string.menu_refresh);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == MENU_HOME) {
      // Home always goes back to the configured page, not to the last page visited.
      webView.loadUrl(getString(R.string.planner_url));
      return true;
    }
    if (item.getItemId() == MENU_REFRESH) {
      webView.reload();
      return true;
    }
    // Any other item, such as the action bar's own, is passed to the default handling.
    return super.onOptionsItemSelected(item);
  }
}
