/*
 * Plain mutable holder for one integer x and y pair.
 */
package com.dalbevex.android;

class MapPoint {
	public int x, y;
}
