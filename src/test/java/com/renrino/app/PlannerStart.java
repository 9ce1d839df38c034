package com.renrino.app;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints what its screen
 * shows. Not a test: run it with {@code mvn -q test -Dtest=PlannerStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerStart {

  @Test
  public void start() {
    MainActivity activity = MainActivityTest.launch();
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    System.out.println("Title: " + toolbar.getTitle());
    System.out.println("Page:  " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    Menu menu = toolbar.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      System.out.println("Menu:  " + menu.getItem(i).getTitle());
    }
  }
}
