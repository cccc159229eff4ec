package com.ralnolix.kidslearn;

/**
 * Shared state of the writing pads.
 */
public class CanvasClass {

	// The number of candidates of the last recognition.
	public static int StrokeResultCount = 0;

}
