/*
 * Robolectric tests of the practice screen. Each test opens a practice set through the menu,
 * writes digits by sending touch events to the pads, taps the check icon, then reads the toasts,
 * the prompt and the rebuilt pads. The write helper feeds the pads' own touch handling. The check
 * helper runs the main looper while the progress dialog is up, so the recognition result gets
 * applied. assertPads confirms a fresh set of blank pads for an answer. The view helpers find
 * parts of the screen by child position, so they depend on the order in which the activity lays
 * out its screen.
 */
package com.ralnolix.kidslearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CanvasMultiTest {

	// Digits as drawn here, on a 20 x 20 grid: points "x,y", strokes split by '|'.
	static final String[] DIGITS = { "10,0 5,3 4,10 6,18 10,20 14,18 16,10 14,2 10,0",
			"5,5 10,0 10,20", "3,5 6,1 11,0 15,3 15,8 3,20 17,20",
			"3,2 9,0 15,3 14,8 8,10 15,12 16,17 12,20 6,20 2,17", "12,0 1,14 18,14|14,4 14,20",
			"16,0 4,0 3,8 10,7 15,10 16,16 10,20 3,18",
			"15,0 8,2 3,9 2,15 7,20 13,18 15,14 12,10 6,10 2,14", "1,0 18,0 6,20",
			"15,4 10,0 4,3 10,10 16,16 10,20 4,16 10,10 15,4",
			"15,6 10,10 4,8 2,4 7,0 13,0 15,6 15,20" };

	/**
	 * The activity's root layout, the first child of the window's content frame.
	 */
	static ViewGroup screen(CanvasMulti practice) {
		return (ViewGroup) ((ViewGroup) practice.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The prompt text is the first child of the screen's first group.
	 */
	static String prompt(CanvasMulti practice) {
		return ((TextView) ((ViewGroup) screen(practice).getChildAt(0)).getChildAt(0)).getText()
				.toString();
	}

	/**
	 * The group holding one pad per character of the answer, the screen's second child.
	 */
	static ViewGroup board(CanvasMulti practice) {
		return (ViewGroup) screen(practice).getChildAt(1);
	}

	/**
	 * The icon row is the screen's fourth child; the tests use index 0 as the check icon and index
	 * 1 as the back icon.
	 */
	static ImageView icon(CanvasMulti practice, int index) {
		return (ImageView) ((ViewGroup) screen(practice).getChildAt(3)).getChildAt(index);
	}

	/** Writes the digits of the answer, one a pad, at 3 times the grid, 20 px in from the top left. */
	static void write(CanvasMulti practice, String answer) {
		// Pad i gets the i-th character, so the answer must be all digits: answer.charAt(i) - '0'
		// indexes DIGITS, and any other character falls outside 0 to 9.
		for (int i = 0; i < answer.length(); i++) {
			CanvasMultiClass pad = (CanvasMultiClass) board(practice).getChildAt(i);
			for (String stroke : DIGITS[answer.charAt(i) - '0'].split("\\|")) {
				String[] points = stroke.split(" ");
				for (int p = 0; p < points.length; p++) {
					String[] xy = points[p].split(",");
					// The first point of a stroke is pen down, the last is pen up and the rest are
					// moves, so a stroke needs at least two points to be closed; every stroke in
					// DIGITS has at least two.
					int action = p == 0 ? MotionEvent.ACTION_DOWN
							: p == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
					// Grid point "10,0" becomes (50, 20), from 20 + 3 * 10 and 20 + 3 * 0; the
					// down time, event time and meta state are all 0.
					pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
							20 + 3 * Float.parseFloat(xy[0]), 20 + 3 * Float.parseFloat(xy[1]), 0));
				}
			}
		}
	}

	/** Taps the check icon, waits for the background recognition, then runs its result. */
	static void check(CanvasMulti practice) throws InterruptedException {
		icon(practice, 0).performClick();
		// Polls at most 2000 times, 5 ms apart, so about ten seconds. Each round runs the main
		// looper's pending tasks, so the work that ends the recognition and closes the dialog can
		// run. If the dialog still shows afterwards, the loop just stops and the caller's
		// assertions see the state as it is.
		for (int i = 0; i < 2000 && practice.dialog.isShowing(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void assertPads(CanvasMulti practice, String answer) {
		// A rebuilt screen for the answer means the word the activity expects, one pad per
		// character and no stroke on any pad.
		assertEquals(answer, practice.learnWord);
		assertEquals(answer.length(), board(practice).getChildCount());
		for (int i = 0; i < answer.length(); i++) {
			assertTrue(((CanvasMultiClass) board(practice).getChildAt(i)).strokes.isEmpty());
		}
	}

	@Test
	public void practiceScreenShowsPromptPadsAdIconsAndInstallsTheProjectFiles() {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture4);
		assertEquals("apple", prompt(practice));
		assertPads(practice, "apple");
		assertTrue(((ViewGroup) screen(practice).getChildAt(2)).getChildAt(0) instanceof AdView);
		assertNotNull(icon(practice, 0).getDrawable());
		assertNotNull(icon(practice, 1).getDrawable());
		// The template file must sit where AssetInstaller copies the asset folder and where
		// CanvasMultiClass loads the recogniser from.
		assertTrue(new File(practice.getFilesDir(), "projects/alphanumeric/templates.txt").isFile());
	}

	@Test
	public void writingRecordsTheStrokesAndALongPressReachesOnLongClick() {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture2);
		write(practice, "4");
		CanvasMultiClass pad = (CanvasMultiClass) board(practice).getChildAt(0);
		// Digit 4 has two strokes; the current one, "14,4 14,20", got one point on pen down and
		// one on pen up.
		assertEquals(2, pad.strokes.size());
		assertEquals(2, pad._currentStroke.points.size());
		// Runs whatever the writing left on the main looper before System.out is captured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Printed output is captured to catch the marker that onLongClick prints; the finally
		// block puts System.out back even if the touch dispatch throws.
		System.setOut(new PrintStream(printed));
		try {
			// A pen down with no pen up: after the long-press timeout, the view's own touch
			// handling fires the long click, which reaches CanvasMulti as the pads' long-click
			// listener.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
			shadowOf(Looper.getMainLooper())
					.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("-----long click------"));
	}

	@Test
	public void rightAnswersStepThroughTheSetAndTheLastReturnsToTheMenu() throws Exception {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture2);
		for (int digit = 0; digit < 10; digit++) {
			// This set asks for the digits 0 to 9 in order. After each right answer, the next
			// digit's prompt and fresh pads must follow; after 9, the activity finishes and starts
			// the menu.
			write(practice, "" + digit);
			check(practice);
			assertEquals("right answer ... loading next word ", ShadowToast.getTextOfLatestToast());
			if (digit < 9) {
				assertEquals("" + (digit + 1), prompt(practice));
				assertPads(practice, "" + (digit + 1));
			}
		}
		assertTrue(practice.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(practice).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTwoCharacterAnswerIsReadPadByPad() throws Exception {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture7);
		// assertPads before each write confirms the pads were rebuilt for that answer. The last
		// answer, 16, spans two pads and is read pad by pad, and getting it right moves on to "5 *
		// 3 = ".
		for (String answer : new String[] { "1", "6", "8", "3", "16" }) {
			assertPads(practice, answer);
			write(practice, answer);
			check(practice);
		}
		assertEquals("right answer ... loading next word ", ShadowToast.getTextOfLatestToast());
		assertEquals("5 * 3 = ", prompt(practice));
	}

	@Test
	public void aWrongOrEmptyPadIsAWrongAnswerAndThePadsAreRebuiltBlank() throws Exception {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture2);
		write(practice, "7");
		check(practice);
		// The toast quotes what was recognised; the prompt stays on 0 and the pads are rebuilt
		// empty.
		assertEquals("wrong answer ... you typed '7' ... \n TRY AGAIN",
				ShadowToast.getTextOfLatestToast());
		assertEquals("0", prompt(practice));
		assertPads(practice, "0");

		// Checks with nothing written: with no strokes, CanvasMultiClass.addStroke adds an empty
		// string, which the toast quotes as ''.
		check(practice);
		assertEquals("wrong answer ... you typed '' ... \n TRY AGAIN",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCanvasAndSpeakOutChoicesRebuildThePadsAndStepTheChoice() throws Exception {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture3);
		write(practice, "2");
		// Clearing rebuilds blank pads for the same answer, 2.
		practice.ClearCanvas();
		assertPads(practice, "2");

		write(practice, "3");
		check(practice);
		// Three candidates, the recogniser's CHOICES, so stepping through them goes 1, 2 and then
		// wraps to 0.
		assertEquals(3, CanvasClass.StrokeResultCount);
		for (int expected : new int[] { 1, 2, 0 }) {
			practice.SpeakOutChoices();
			assertEquals(expected, practice.curr_indx);
		}
		assertPads(practice, "2");
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) board(practice)
				.getChildAt(0).getLayoutParams();
		// The first pad is aligned to the top of its parent.
		assertEquals(RelativeLayout.TRUE, top.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	@Test
	public void theBackIconAndTheBackKeyReturnToTheMenu() {
		CanvasMulti practice = MainActivityTest.openSet(R.id.imageCapture);
		icon(practice, 1).performClick();
		assertMenuStarted(practice);

		// A fresh activity is opened because the first one is already finishing; the back key is
		// sent as both a down and an up event.
		practice = MainActivityTest.openSet(R.id.imageCapture);
		practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertMenuStarted(practice);
	}

	/**
	 * The menu must be the next activity started, and the practice screen must be finishing.
	 */
	private static void assertMenuStarted(CanvasMulti practice) {
		Intent next = shadowOf(practice).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(practice.isFinishing());
	}

}
