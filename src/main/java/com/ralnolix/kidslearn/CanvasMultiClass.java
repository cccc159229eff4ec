package com.ralnolix.kidslearn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.lorritra.LipitkResult;
import com.lorritra.Recognizer;
import com.lorritra.Stroke;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One writing pad: records each touch stroke, shows it as ink, and hands its strokes to the
 * recogniser when the answer is checked.
 */
public class CanvasMultiClass extends View {

	// Made once, when the first pad needs it, from the project files that AssetInstaller installed.
	private static Recognizer recognizer;

	public Stroke _currentStroke;
	final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
	private final Path ink = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CanvasMultiClass(Context context, CanvasMulti canvasMulti) {
		super(context);
		setOnLongClickListener(canvasMulti);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			_currentStroke = new Stroke();
			strokes.add(_currentStroke);
			// Starts a new subpath, so separate strokes are not joined by a line.
			ink.moveTo(event.getX(), event.getY());
		} else if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		// A batched MOVE holds earlier samples, and adding them first keeps the points in time
		// order.
		for (int h = 0; h < event.getHistorySize(); h++) {
			addPoint(event.getHistoricalX(h), event.getHistoricalY(h));
		}
		addPoint(event.getX(), event.getY());
		// The view's own handling detects the long press for CanvasMulti.onLongClick.
		super.onTouchEvent(event);
		return true;
	}

	private void addPoint(float x, float y) {
		// This is null until the first ACTION_DOWN, so points that come before any pen-down are
		// dropped.
		if (_currentStroke != null) {
			_currentStroke.addPoint(x, y);
			ink.lineTo(x, y);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(ink, paint);
	}

	/**
	 * Recognises every stroke written on this pad, the one passed counted once, and adds the
	 * candidates' characters, best first, as one entry of CanvasMulti.ANSWERS.
	 */
	public void addStroke(Stroke stroke) throws IOException {
		// A copy, so adding the passed stroke leaves the pad's own list as it is.
		ArrayList<Stroke> all = new ArrayList<Stroke>(strokes);
		if (stroke != null && !all.contains(stroke)) {
			all.add(stroke);
		}
		// An empty pad never builds the recogniser, and it gives an empty entry and a count of 0.
		LipitkResult[] results = all.isEmpty() ? new LipitkResult[0]
				: recognizer(getContext()).recognize(all);
		String candidates = "";
		for (LipitkResult result : results) {
			candidates += recognizer.getSymbolName(result.Id);
		}
		CanvasClass.StrokeResultCount = results.length;
		CanvasMulti.ANSWERS.add(candidates);
	}

	/**
	 * synchronized so concurrent checks build only one Recognizer; if building throws, the field
	 * stays null and the next call tries again.
	 */
	private static synchronized Recognizer recognizer(Context context) throws IOException {
		if (recognizer == null) {
			recognizer = new Recognizer(new File(context.getFilesDir(), "projects/alphanumeric"));
		}
		return recognizer;
	}

}
