/*
 * Robolectric tests of the start menu. Each test builds a fresh menu activity, clicks one of its
 * eight image buttons, and checks what that click starts or does. CanvasMultiTest shares the click
 * and openSet helpers to open practice sets.
 */
package com.ralnolix.kidslearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final int[] BUTTONS = { R.id.imageCapture, R.id.imageCapture1, R.id.imageCapture2,
			R.id.imageCapture3, R.id.imageCapture4, R.id.imageCapture5, R.id.imageCapture6,
			R.id.imageCapture7 };

	/** Clicks a menu button and returns the activity that it starts. */
	static Intent click(int button) {
		// A fresh menu on each call means no intent from an earlier click is left behind; the
		// result is null if the click started nothing.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Chooses a practice set from the menu and opens the practice screen it starts. */
	static CanvasMulti openSet(int button) {
		// setup runs the practice activity through create, start and resume with the menu's
		// intent, so it builds its screen for the chosen set.
		return Robolectric.buildActivity(CanvasMulti.class, click(button)).setup().get();
	}

	@Test
	public void startShowsTheEightButtonsWithTheirArt() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : BUTTONS) {
			ImageView button = menu.findViewById(id);
			assertNotNull(button.getDrawable());
			assertTrue(button.hasOnClickListeners());
		}
	}

	@Test
	public void eachSetOpensWithItsFirstPromptAndOnePadPerCharacterOfItsAnswer() {
		// imageCapture5 and imageCapture6 are left out here; they open a store address and kill
		// the process, and are tested below.
		int[] sets = { R.id.imageCapture, R.id.imageCapture1, R.id.imageCapture2,
				R.id.imageCapture3, R.id.imageCapture4, R.id.imageCapture7 };
		String[] prompts = { "a", "A", "0", "1 + 1 = ", "apple", "1 * 1 = " };
		String[] answers = { "a", "A", "0", "2", "apple", "1" };
		for (int i = 0; i < sets.length; i++) {
			CanvasMulti practice = openSet(sets[i]);
			assertEquals(prompts[i], CanvasMultiTest.prompt(practice));
			// learnWord is the answer, which can differ from the prompt: "1 + 1 = " expects 2.
			assertEquals(answers[i], practice.learnWord);
			assertEquals(answers[i].length(), CanvasMultiTest.board(practice).getChildCount());
		}
	}

	@Test
	public void moreAppsOpensTheStoreAddress() {
		Intent browse = click(R.id.imageCapture5);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
				browse.getDataString());
	}

	@Test
	public void exitKillsTheAppsOwnProcess() {
		click(R.id.imageCapture6);
		// Robolectric records the kill rather than ending the test process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

}
