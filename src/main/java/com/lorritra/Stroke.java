package com.lorritra;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Holds the points of one stroke, from pen down to pen up, in the order they were written.
 */
public class Stroke {

	/**
	 * Recognizer.normalise joins these, in order, into one path.
	 */
	public final ArrayList<PointF> points = new ArrayList<PointF>();

	public void addPoint(float x, float y) {
		points.add(new PointF(x, y));
	}

}
