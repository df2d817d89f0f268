package com.dalrivo.swing;

import java.awt.Point;

public class DragAndDropEvent
{
	private Point dropPoint;
	private Point startPoint;
	private boolean ctrlkey = false;
	
	public DragAndDropEvent(Point startPoint, Point dropPoint, boolean ctrlkey)
	{
		this.startPoint  = startPoint;
		this.dropPoint   = dropPoint;
		this.ctrlkey = ctrlkey;
		if (    startPoint == null
		     || dropPoint == null )
		{
			throw new NullPointerException("Start and End point of drag and drop cannot be bull");
		}
	}
	/**
	 * Returns the point where the item was dropped.
	 * @return Point
	 */
	public Point getDropLocation() {
		return dropPoint;
	}

	/**
	 * Returns the point from which the dragging was started.
	 * @return Point
	 */
	public Point getStartLocation() {
		return startPoint;
	}	
	/**
	 * Returns whether the control key was down.
	 * @return boolean
	 */
	public boolean isControlDown() {
		return ctrlkey;
	}	
}
