package com.Music.VCPlayer;

/**
 * Callbacks a MarkerView owner implements to follow marker touches, focus, moves and idle state.
 */
public abstract interface MarkerListener
{
	public abstract void onMarkersChanged();
	public abstract void onMarkerDown(MarkerView marker);
	public abstract void onMarkerDownAt(MarkerView marker, float pressure);
	public abstract void onMarkerShiftedLeft(MarkerView marker, int pos);
	public abstract void onMarkersIdle();
	public abstract void onMarkerUp(MarkerView marker);
	public abstract void onMarkerMovedTo(MarkerView marker, float pressure);
	public abstract void onMarkerShiftedRight(MarkerView marker, int pos);
	public abstract void onMarkerFocus(MarkerView marker);
}
