// Stand-in for the handwriting toolkit's native recogniser: nearest-template matching of the
// resampled, size- and position-normalised points of all strokes against one template per symbol.
package com.lorritra;

import android.graphics.PointF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Recognizer {

	static final int POINTS = 32;
	static final int CHOICES = 3;

	private final ArrayList<String> symbols = new ArrayList<String>();
	private final ArrayList<float[]> templates = new ArrayList<float[]>();

	/**
	 * Reads the project's templates.txt: a line a symbol, the symbol, then its strokes split by
	 * '|', each as points "x,y".
	 */
	public Recognizer(File projectFolder) throws IOException {
		try (BufferedReader reader = new BufferedReader(
				new FileReader(new File(projectFolder, "templates.txt")))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = line.trim().split(" ", 2);
				if (parts.length < 2) {
					continue;
				}
				List<Stroke> strokes = new ArrayList<Stroke>();
				for (String part : parts[1].split("\\|")) {
					Stroke stroke = new Stroke();
					for (String point : part.trim().split(" +")) {
						String[] xy = point.split(",");
						stroke.addPoint(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
					}
					strokes.add(stroke);
				}
				symbols.add(parts[0]);
				templates.add(normalise(strokes));
			}
		}
	}

	/** The best few candidates for the strokes, best first; each Id names a symbol. */
	public LipitkResult[] recognize(List<Stroke> strokes) {
		float[] shape = normalise(strokes);
		LipitkResult[] results = new LipitkResult[templates.size()];
		for (int i = 0; i < results.length; i++) {
			float[] template = templates.get(i);
			float sum = 0;
			for (int p = 0; p < shape.length; p += 2) {
				sum += (float) Math.hypot(shape[p] - template[p], shape[p + 1] - template[p + 1]);
			}
			results[i] = new LipitkResult();
			results[i].Id = i;
			results[i].Confidence = 1 / (1 + sum / POINTS);
		}
		Arrays.sort(results, (a, b) -> Float.compare(b.Confidence, a.Confidence));
		return Arrays.copyOf(results, Math.min(CHOICES, results.length));
	}

	public String getSymbolName(int id) {
		return symbols.get(id);
	}

	/**
	 * Resamples the path through all strokes, pen-up jumps included, to POINTS evenly spaced
	 * points, centres their bounding box on 0 and scales its longer side to 1.
	 */
	static float[] normalise(List<Stroke> strokes) {
		List<PointF> path = new ArrayList<PointF>();
		for (Stroke stroke : strokes) {
			path.addAll(stroke.points);
		}
		float length = 0;
		for (int i = 1; i < path.size(); i++) {
			length += distance(path.get(i - 1), path.get(i));
		}
		float step = length / (POINTS - 1);
		float[] out = new float[2 * POINTS];
		PointF previous = path.get(0);
		int n = 0;
		out[n++] = previous.x;
		out[n++] = previous.y;
		float covered = 0;
		for (int i = 1; i < path.size(); i++) {
			PointF current = path.get(i);
			float d = distance(previous, current);
			while (step > 0 && covered + d >= step && n < out.length) {
				float t = (step - covered) / d;
				previous = new PointF(previous.x + t * (current.x - previous.x),
						previous.y + t * (current.y - previous.y));
				out[n++] = previous.x;
				out[n++] = previous.y;
				d = distance(previous, current);
				covered = 0;
			}
			covered += d;
			previous = current;
		}
		PointF last = path.get(path.size() - 1);
		while (n < out.length) {
			out[n++] = last.x;
			out[n++] = last.y;
		}
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int p = 0; p < out.length; p += 2) {
			minX = Math.min(minX, out[p]);
			maxX = Math.max(maxX, out[p]);
			minY = Math.min(minY, out[p + 1]);
			maxY = Math.max(maxY, out[p + 1]);
		}
		float size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6f);
		for (int p = 0; p < out.length; p += 2) {
			out[p] = (out[p] - (minX + maxX) / 2) / size;
			out[p + 1] = (out[p + 1] - (minY + maxY) / 2) / size;
		}
		return out;
	}

	private static float distance(PointF a, PointF b) {
		return (float) Math.hypot(b.x - a.x, b.y - a.y);
	}

}
