/*
 * Holds an x, y integer pair, shown as "3, 4".
 */
package com.ralnolix.kidslearn;

class Values{
	int x;
	int y;
	@Override
	public String toString() {
		return "" + x + ", " + y;
	}
}
