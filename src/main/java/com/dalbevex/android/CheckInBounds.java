/*
 * Tests whether a touch lies strictly inside the rectangle from (x, y) to (x2, y2); edge points
 * count as outside.
 */
package com.dalbevex.android;

import com.dalbevex.android.framework.Input;

public class CheckInBounds {

	public boolean inBounds(Input.TouchEvent event, int x, int y, int x2, int y2) {
		if (event.x > x && event.x < x2 && event.y > y && event.y < y2)
			return true;
		else
			return false;

	}
}
