/*
 * Expects p to pass a finished page and an overridden url on to its listener, and without one to
 * leave url loading to the WebView.
 */
package com.revmob.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.revmob.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWebClientTest {

	@Test
	public void pageFinishedAndUrlLoadingGoToTheListener() {
		List<String> heard = new ArrayList<>();
		// Records d() as "finished" and each url given to a, always answering true.
		q listener = new q() {
			public void d() {
				heard.add("finished");
			}

			public boolean a(String url) {
				heard.add(url);
				return true;
			}
		};
		WebView view = new WebView(RuntimeEnvironment.getApplication());
		p client = new p(new a_2(), listener);
		client.onPageFinished(view, "http://ad.example/");
		// Both calls have to arrive in order, and a's true becomes the override result.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://ad.example/next"));
		assertEquals(Arrays.asList("finished", "http://ad.example/next"), heard);
		// Without a listener the WebView loads the url itself.
		assertFalse(new p(null, null).shouldOverrideUrlLoading(view, "http://ad.example/next"));
	}
}
