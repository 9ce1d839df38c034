/*
 * Robolectric tests that start MainActivity through the launcher intent and check its toolbar,
 * menu, WebView setup and callbacks. launch() resolves the launcher entry, runs the activity
 * through setup, and drains the main looper so each test sees a settled screen. Robolectric loads
 * no real pages, so the tests call the activity's WebViewClient and WebChromeClient methods
 * directly and read loads and reloads from ShadowWebView. choose() picks menu entries by their
 * shown title, and request() fakes a WebResourceRequest that reports main-frame or not.
 */
package com.renrino.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** Starts the app as the launcher does. */
  static MainActivity launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Fails at once if the manifest's launcher entry points at another activity.
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Runs tasks still queued on the main looper, so callers see a settled screen.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static ShadowWebView webView(MainActivity activity) {
    // The shadow records loadUrl calls and reload counts instead of fetching anything.
    return shadowOf((WebView) activity.findViewById(R.id.webView));
  }

  private static void choose(MainActivity activity, int title) {
    Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    for (int i = 0; i < menu.size(); i++) {
      // Matches on the title the user sees rather than on the item id; performIdentifierAction
      // then reaches onOptionsItemSelected, and a missing title throws AssertionError.
      if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
        menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        return;
      }
    }
    throw new AssertionError("no menu entry " + activity.getString(title));
  }

  private static WebResourceRequest request(boolean mainFrame) {
    // Every method of the proxy returns mainFrame; the activity only calls isForMainFrame, so that
    // is the only answer that matters.
    return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
  }

  @Test
  public void linkedResourcesAnswerTheCommittedIds() {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    // Checks that the generated R constants resolve to the expected resource entry names,
    // including one from the androidx fragment library.
    assertEquals("webView", resources.getResourceEntryName(R.id.webView));
    assertEquals("planner_url", resources.getResourceEntryName(R.string.planner_url));
    assertEquals("Theme.Planner", resources.getResourceEntryName(R.style.Theme_Planner));
    assertEquals("fragment_open_enter",
        resources.getResourceEntryName(androidx.fragment.R.animator.fragment_open_enter));
  }

  @Test
  public void launchShowsThePlannerPageUnderTheToolbar() {
    MainActivity activity = launch();
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
    assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    WebView webView = activity.findViewById(R.id.webView);
    assertEquals(activity.getString(R.string.planner_url), shadowOf(webView).getLastLoadedUrl());
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertTrue(webView.getSettings().getDomStorageEnabled());
  }

  @Test
  public void homeOpensThePlannerPageAgain() {
    MainActivity activity = launch();
    ((WebView) activity.findViewById(R.id.webView)).loadUrl("https://planner.example.com/other");
    choose(activity, R.string.menu_home);
    assertEquals(activity.getString(R.string.planner_url), webView(activity).getLastLoadedUrl());
  }

  @Test
  public void refreshReloadsThePageShown() {
    MainActivity activity = launch();
    choose(activity, R.string.menu_refresh);
    // Launch itself reloads nothing, so the one recorded reload comes from the menu entry.
    assertEquals(1, webView(activity).getReloadInvocations());
  }

  @Test
  public void pullingDownReloadsAndTheSpinnerStopsWhenThePageHasLoaded() throws Exception {
    MainActivity activity = launch();
    WebView webView = activity.findViewById(R.id.webView);
    SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
    swipe.setRefreshing(true);
    // The layout calls its listener once the pull's animation ends on a drawn frame, which
    // Robolectric does not draw: call the listener that the app gave it.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    assertEquals(1, shadowOf(webView).getReloadInvocations());

    // Stands in for the end of the reload, since no real page ever finishes loading here.
    webView.getWebViewClient().onPageFinished(webView, webView.getUrl());
    assertFalse(swipe.isRefreshing());
  }

  @Test
  public void loadingBarFollowsTheProgressAndHidesWhenLoaded() {
    MainActivity activity = launch();
    WebView webView = activity.findViewById(R.id.webView);
    ProgressBar progress = activity.findViewById(R.id.progress);
    // Progress 40 must show the bar at 40, and 100 must hide it.
    webView.getWebChromeClient().onProgressChanged(webView, 40);
    assertEquals(40, progress.getProgress());
    assertEquals(View.VISIBLE, progress.getVisibility());
    webView.getWebChromeClient().onProgressChanged(webView, 100);
    assertEquals(View.GONE, progress.getVisibility());
  }

  @Test
  public void aPageThatFailsToLoadShowsTheOfflineMessageAndStopsTheSpinner() {
    MainActivity activity = launch();
    WebView webView = activity.findViewById(R.id.webView);
    SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
    swipe.setRefreshing(true);
    // A null error is enough, because the activity reads only the request.
    webView.getWebViewClient().onReceivedError(webView, request(true), null);
    assertEquals(activity.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
    assertFalse(swipe.isRefreshing());
  }

  @Test
  public void anImageOrScriptThatFailsInsideThePageShowsNoOfflineMessage() {
    MainActivity activity = launch();
    WebView webView = activity.findViewById(R.id.webView);
    webView.getWebViewClient().onReceivedError(webView, request(false), null);
    // Null means no toast was shown at all after the subresource failure.
    assertNull(ShadowToast.getTextOfLatestToast());
  }
}
