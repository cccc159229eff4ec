/*
 * A handwriting drill screen: it shows the prompt kalemat[currentWordIndex] and builds one
 * CanvasMultiClass drawing box per letter of the matching word allanswers[currentWordIndex].
 * Pressing Check runs ProgressdialogClass, which calls addStroke on every box off the UI thread
 * and then hands control to FreePadCall. FreePadCall builds a guess from the static ANSWERS list,
 * compares it with the word, advances to the next word on a match, and rebuilds the boxes. The
 * static kalemat and allanswers arrays must be filled before the activity is created, because
 * onCreate indexes them straight away.
 */
package com.ralnolix.kidslearn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritra.AssetInstaller;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class CanvasMulti extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	CanvasClass canClass;
	private RelativeLayout topLayout;
	private TextView answerText;
	private LinearLayout SecondLayout;
	/**
	 * Replaced by an empty list on every Check press; FreePadCall then reads entry i as the
	 * candidates for letter i of learnWord.
	 */
	public static ArrayList<String> ANSWERS = null;
	private ImageView Exit;
	private ImageView Check;
	String InstTemp;
	String[] inst = new String[5];
	int flag = 0;
	int c0flag = 0;
	int c1flag = 0;
	int c2flag = 0;
	int c3flag = 0;
	int SpaceSelFlag = 1;
	String newStr = "";

	private HorizontalScrollView HorizontalSV;
	Vibrator v;


	/**
	 * Static, so it is shared with other code and overwritten by every onCreate.
	 */
	public static int width;
	private LinearLayout main;
	private LinearLayout subLayout;
	private LinearLayout tvLayout;

	public static final int mButtonHeight = 220;

	public static final int mButtonWidth = 80;
	public ProgressDialog dialog;
	/**
	 * Parallel arrays indexed by currentWordIndex: kalemat supplies the prompt text and allanswers
	 * the word to be written. allanswers needs at least as many entries as kalemat, because the
	 * advance step checks only kalemat.length.
	 */
	public static String[] kalemat = null;
	public static String[] allanswers = null;
	public String learnWord;
	int height;
	private TextView learnText;
	private LinearLayout cenerLayout;
	/**
	 * Holds one box per letter of learnWord, in letter order. It is replaced wholesale whenever
	 * the boxes are rebuilt.
	 */
	ArrayList<CanvasMultiClass> canvasClass = null;
	/**
	 * Every entry is this activity, so conObj.get(i) is always this. The list grows with each
	 * rebuild and is never cleared, which keeps get(i) in range.
	 */
	ArrayList<CanvasMulti> conObj = null;

	private AdView adView;
	private LinearLayout adLayout;
	/**
	 * Holds eight equal colours; indexing with i % 8 keeps words longer than eight letters in
	 * range.
	 */
	ArrayList<Integer> colorList = null;
	public final int MY_DATA_CHECK_CODE = 1;
	int currentWordIndex = 0;
	/**
	 * Pixels subtracted from half the screen height for each box, and the height of the ad and
	 * button rows.
	 */
	int hsize = 50;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// Example: a 720-pixel-wide display falls in the middle band, so hsize is 100.
		if (width <= 480) {
			hsize = 50;
		} else if (width > 480 && width <= 800) {
			hsize = 100;
		} else {
			hsize = 150;
		}


		adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		AssetInstaller assetInstaller = new AssetInstaller(
				getApplicationContext(), "projects");
		// A failed install is only printed; setup continues regardless.
		try {
			assetInstaller.execute();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Throws if allanswers is still null, so callers must set it before starting this
		// activity.
		learnWord = allanswers[currentWordIndex];
		conObj = new ArrayList<CanvasMulti>();
		canvasClass = new ArrayList<CanvasMultiClass>();
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);

		main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		int i;
		// intialise top layout
		topLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams layLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5);
		layLayout.setMargins(10, 10, 10, 10);
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				height
						/ 3));
		topLayout.setBackgroundColor(Color.BLACK);

		topLayout.setBackgroundResource(R.drawable.board);

		colorList = new ArrayList<Integer>();
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		colorList.add(Color.rgb(255, 255, 204));
		// Each box gets id 1000 + i so that later RIGHT_OF rules can refer to the box before it.
		for (i = 0; i < learnWord.length(); i++) {
			conObj.add(this);
			canvasClass.add(new CanvasMultiClass(this, conObj.get(i)));
			canvasClass.get(i).setBackgroundColor(colorList.get((i) % 8));
			canvasClass.get(i).setId(1000 + i);
		}
		RelativeLayout.LayoutParams lay1 = new RelativeLayout.LayoutParams(
				width,
				height / 2 - 30);

		// Replaces the params set a few lines above, so the board ends up width by height/2 - 30.
		topLayout.setLayoutParams(lay1);

		// Each box takes an equal share of the width minus 50. Example: width 480 and a 3-letter
		// word give 430 / 3 - 5 = 138 pixels wide.
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				((width - 50) / learnWord.length() - 5), (height / 2 - hsize));

		lay.addRule(RelativeLayout.CENTER_VERTICAL);
		lay.setMargins(15, 0, 5, 0);

		canvasClass.get(0).setLeft(50);

		topLayout.addView(canvasClass.get(0), lay);

		// Boxes after the first are chained left to right by anchoring each one RIGHT_OF its
		// predecessor's id.
		for (i = 1; i < canvasClass.size(); i++) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					(width - 50) / learnWord.length() - 5, height / 2 - hsize);
			p.addRule(RelativeLayout.RIGHT_OF, canvasClass.get(i - 1).getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.setMargins(5, 0, 5, 0);
			topLayout.addView(canvasClass.get(i), p);
		}

		cenerLayout = new LinearLayout(this);
		cenerLayout.setOrientation(LinearLayout.VERTICAL);

		cenerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cenerLayout.setBackgroundColor(Color.WHITE);
		learnText = new TextView(this);

		learnText.setTextColor(Color.BLUE);
		learnText.setTextSize(24);
		learnText.setGravity(Gravity.CENTER_HORIZONTAL);
		learnText.setTypeface(null, Typeface.BOLD);
		learnText.setHeight((height / 8));
		learnText.setPadding(5, 0, 0, 0);
		learnText.setScroller(new Scroller(this));
		learnText.setVerticalScrollBarEnabled(true);
		learnText.setMovementMethod(ScrollingMovementMethod.getInstance());
		learnText.setText(kalemat[currentWordIndex]);
		cenerLayout.addView(learnText);
		
		answerText = new TextView(this);

		answerText.setTextColor(Color.RED);
		answerText.setTextSize(24);
		answerText.setGravity(Gravity.CENTER_HORIZONTAL);
		answerText.setTypeface(null, Typeface.BOLD);
		answerText.setHeight((height / 12));
		answerText.setPadding(5, 0, 0, 0);
		answerText.setScroller(new Scroller(this));
		answerText.setVerticalScrollBarEnabled(true);
		answerText.setMovementMethod(ScrollingMovementMethod.getInstance());

		// second layout

		SecondLayout = new LinearLayout(this);
		SecondLayout.setOrientation(LinearLayout.HORIZONTAL);
		SecondLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 70));
		SecondLayout.setBackgroundColor(Color.rgb(38, 70, 109));

		tvLayout = new LinearLayout(this);
		tvLayout.setOrientation(LinearLayout.HORIZONTAL);
		tvLayout.setLayoutParams(new LinearLayout.LayoutParams(width - 20, height / 8 - 30));

		HorizontalSV = new HorizontalScrollView(this);
		HorizontalSV.setLayoutParams(new LinearLayout.LayoutParams(width - 125,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		HorizontalSV.addView(tvLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));


		SecondLayout.addView(HorizontalSV);

		subLayout = new LinearLayout(this);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				hsize));
		subLayout.setGravity(Gravity.BOTTOM);

		Check = new ImageView(this);
		Check.setImageResource(R.drawable.check);
		Check.setOnClickListener(this);
		subLayout.addView(Check);

		Exit = new ImageView(this);
		Exit.setImageResource(R.drawable.backbutton);

		Exit.setOnClickListener(this);
		subLayout.addView(Exit);

		adLayout = new LinearLayout(this);
		adLayout.setOrientation(LinearLayout.HORIZONTAL);
		adLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				hsize));
		adLayout.setGravity(Gravity.BOTTOM);
		// Add the adView to it
		adLayout.addView(adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		// adding the layouts to main layout
		main.addView(cenerLayout);
		// Adds the rows top to bottom: prompt text, writing boxes, ad row, buttons.
		main.addView(topLayout);
		main.addView(adLayout);

		main.addView(subLayout);

		this.setContentView(main);

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Exit and the back key both restart MainActivity and finish this screen instead of simply
	 * popping the stack.
	 */
	public void onClick(View v) {
		if (v == Exit) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			finish();
		}
		if (v == Check) {
			CallingMethod();
		}
	}

	/**
	 * Removes every box from the board and rebuilds fresh, empty ones sized for the current
	 * learnWord, using the same geometry as onCreate.
	 */
	public void ClearCanvas() {
		int i;
		for (i = 0; i < canvasClass.size(); i++) {
			topLayout.removeView(canvasClass.get(i));
			canvasClass.get(i).destroyDrawingCache();
		}
		canvasClass.clear();
		canvasClass = new ArrayList<CanvasMultiClass>();
		for (i = 0; i < learnWord.length(); i++) {
			conObj.add(this);
			canvasClass.add(new CanvasMultiClass(this, conObj.get(i)));
			canvasClass.get(i).setBackgroundColor(colorList.get((i) % 8));
			canvasClass.get(i).setId(1000 + i);
		}

		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				((width - 50) / learnWord.length() - 5), (height / 2 - hsize));

		lay.addRule(RelativeLayout.CENTER_VERTICAL);
		lay.setMargins(15, 0, 5, 0);
		topLayout.addView(canvasClass.get(0), lay);

		for (i = 1; i < canvasClass.size(); i++) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					(width - 50) / learnWord.length() - 5, height / 2 - hsize);
			p.addRule(RelativeLayout.RIGHT_OF, canvasClass.get(i - 1).getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.setMargins(5, 0, 5, 0);
			topLayout.addView(canvasClass.get(i), p);
		}

	}

	/**
	 * ANSWERS must be reset before the task starts so that FreePadCall sees only this round's
	 * entries.
	 */
	public void CallingMethod() {
		ANSWERS = new ArrayList<String>();

		CanvasMulti.ProgressdialogClass ObjAsy = new ProgressdialogClass();
		ObjAsy.execute();
	}

	/**
	 * Runs the stroke pass off the UI thread while a modal progress dialog blocks input. The
	 * dialog field is set in onPreExecute and dismissed in onPostExecute.
	 */
	class ProgressdialogClass extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... unsued) {

			// An exception from one box is swallowed, so that box adds nothing and the remaining
			// boxes still run.
			for (int i = 0; i < canvasClass.size(); i++) {
				try {
					canvasClass.get(i).addStroke(
							canvasClass.get(i)._currentStroke);
				} catch (Exception e) {
				}
			}
			return null;
		}

		/**
		 * Runs on the UI thread after the pass; grading happens here because FreePadCall changes
		 * views.
		 */
		protected void onPostExecute(String sResponse) {
			dialog.dismiss();
			FreePadCall();
			for (int i = 0; i < ANSWERS.size(); i++) {
				Log.d("results", ANSWERS.get(i));
			}
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(CanvasMulti.this, "Processing",
					"Please wait...", true);
		}
	}

	/**
	 * Builds one guessed letter per ANSWERS entry. Example: learnWord "Cat" with ANSWERS
	 * ["cC","xa","q"] gives "C", then "a", then "q" (since "q" contains neither t nor T), so the
	 * guess is "Caq", which fails. ANSWERS must not hold more entries than learnWord has letters,
	 * or substring(i, i + 1) throws.
	 */
	@SuppressLint("DefaultLocale")
	public void FreePadCall() {

		HorizontalSV.setVisibility(View.VISIBLE);
		answerText.setText("");
		for (int i = 0; i < ANSWERS.size(); i++) {
			// If the candidates contain the expected letter in either case, the letter is copied
			// from learnWord, so its original case is kept.
			if (ANSWERS.get(i).indexOf(
					learnWord.toLowerCase().substring(i, i + 1)) > -1
					|| ANSWERS.get(i).indexOf(
							learnWord.toUpperCase().substring(i, i + 1)) > -1) {
				answerText.setText(answerText.getText()
						+ learnWord.substring(i, i + 1));
			}

			else {
				// An empty candidate string adds no character, which leaves the guess shorter than
				// the word.
				if (ANSWERS.get(i).length() > 0) {
					answerText.setText(answerText.getText()
							+ ANSWERS.get(i).substring(0, 1));
				}

			}
		}

		String str1 = answerText.getText().toString();

		// The comparison ignores case, so "CAT" passes for "Cat".
		if (learnWord.equalsIgnoreCase(str1)) {
			Toast.makeText(this, "right answer ... loading next word ",
					Toast.LENGTH_LONG).show();
			currentWordIndex++;
			// After the last word it returns to MainActivity. The rebuild below still runs for the
			// old word before the activity finishes.
			if (currentWordIndex < kalemat.length) {
				learnWord = allanswers[currentWordIndex];
				learnText.setText(kalemat[currentWordIndex]);
			} else {
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}

		} else {
			Toast.makeText(
					this,
					"wrong answer ... you typed '" + str1 + "' ... " + "\n"
							+ " TRY AGAIN", Toast.LENGTH_LONG).show();
		}
		// The boxes are rebuilt after both right and wrong answers, so their count follows the new
		// learnWord whenever the word advanced.
		int i;
		for (i = 0; i < canvasClass.size(); i++) {
			topLayout.removeView(canvasClass.get(i));
			canvasClass.get(i).destroyDrawingCache();
		}
		canvasClass.clear();
		canvasClass = new ArrayList<CanvasMultiClass>();
		for (i = 0; i < learnWord.length(); i++) {
			conObj.add(this);
			canvasClass.add(new CanvasMultiClass(this, conObj.get(i)));
			canvasClass.get(i).setBackgroundColor(colorList.get((i) % 8));
			canvasClass.get(i).setId(1000 + i);
		}
		Log.d("canvas size", Integer.toString(canvasClass.size()));
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				((width - 50) / learnWord.length() - 5), (height / 2 - hsize));

		lay.addRule(RelativeLayout.CENTER_VERTICAL);
		lay.setMargins(15, 0, 5, 0);
		topLayout.addView(canvasClass.get(0), lay);

		for (i = 1; i < canvasClass.size(); i++) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					(width - 50) / learnWord.length() - 5, height / 2 - hsize);
			p.addRule(RelativeLayout.RIGHT_OF, canvasClass.get(i - 1).getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.setMargins(5, 0, 5, 0);
			topLayout.addView(canvasClass.get(i), p);
		}

	}

	/**
	 * Returning true consumes the long click, so no plain click follows it.
	 */
	public boolean onLongClick(View v) {
		System.out.println("-----long click------");
		return true;
	}

	/**
	 * Cycles through 0 to CanvasClass.StrokeResultCount - 1 on each SpeakOutChoices call.
	 */
	int curr_indx = 0;

	/**
	 * Rebuilds the boxes with a different layout, then advances curr_indx.
	 */
	public void SpeakOutChoices() {
		if (canvasClass != null) {
			int i;
			// Removes views by learnWord's length, so canvasClass must already hold at least that
			// many boxes.
			for (i = 0; i < learnWord.length(); i++) {
				topLayout
						.removeView(canvasClass.get(learnWord.length() - 1 - i));
			}
			canvasClass = new ArrayList<CanvasMultiClass>();
			for (i = 0; i < learnWord.length(); i++) {
				conObj.add(this);
				canvasClass.add(new CanvasMultiClass(this, conObj.get(i)));
				canvasClass.get(i).setBackgroundColor(colorList.get((i) % 8));
				canvasClass.get(i).setId(1000 + i);
			}
			// This layout uses the full width and height/2 and pins the boxes to the top, unlike
			// the centred layout in onCreate. Example: width 480 and 4 letters give 115-pixel
			// boxes.
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(width / learnWord.length() - 5,
					height / 2);
			lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lay.setMargins(5, 0, 5, 0);
			topLayout.addView(canvasClass.get(0), lay);
			for (i = 1; i < canvasClass.size(); i++) {
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						width / learnWord.length() - 5, height / 2);
				p.addRule(RelativeLayout.RIGHT_OF, canvasClass.get(i - 1)
						.getId());
				p.setMargins(5, 0, 5, 0);
				topLayout.addView(canvasClass.get(i), p);
			}

		}

		System.out.println("index" + curr_indx + "---"
				+ CanvasClass.StrokeResultCount);
		// Example: with a count of 3, curr_indx goes 0, 1, 2, then back to 0. With a count of 0 it
		// stays at 0.
		if (curr_indx < CanvasClass.StrokeResultCount) {
			curr_indx++;
			if (curr_indx == CanvasClass.StrokeResultCount) {
				curr_indx = 0;
			}

		}

	}
	/**
	 * The ad view is destroyed before the activity's own teardown.
	 */
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(i);
		finish();
	}

}
