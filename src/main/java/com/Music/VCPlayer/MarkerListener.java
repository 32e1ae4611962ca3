/*
 * Callbacks a MarkerView sends to its host: touch start, move and end with an x position, left and
 * right with a velocity, plus focus, enter, key up and redraw.
 */
package com.Music.VCPlayer;

public abstract interface MarkerListener
{
	public abstract void markerDraw();
	public abstract void markerEnter(MarkerView marker);
	public abstract void markerTouchStart(MarkerView marker, float x);
	public abstract void markerLeft(MarkerView marker, int velocity);
	public abstract void markerKeyUp();
	public abstract void markerTouchEnd(MarkerView marker);
	public abstract void markerTouchMove(MarkerView marker, float x);
	public abstract void markerRight(MarkerView marker, int velocity);
	public abstract void markerFocus(MarkerView marker);
}
