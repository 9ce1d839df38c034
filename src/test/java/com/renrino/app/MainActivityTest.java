package com.renrino.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void linkedResourcesAnswerTheCommittedIds() {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    assertEquals("webView", resources.getResourceEntryName(R.id.webView));
    assertEquals("planner_url", resources.getResourceEntryName(R.string.planner_url));
    assertEquals("Theme.Planner", resources.getResourceEntryName(R.style.Theme_Planner));
    assertEquals("fragment_open_enter",
        resources.getResourceEntryName(androidx.fragment.R.animator.fragment_open_enter));
  }
}
