/*
 * Mutable position holder: the type is fixed at creation, while x and y are rewritten as the
 * element moves, in the same pixel units as ScreenMetrics.
 */
package com.fendetra.element.dao;

/**
 * One moving element: its type is an index into the renderer's element names.
 */
public class Element {
	private final int type;
	private float x;
	private float y;

	public Element(int type, float x, float y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	public int getType() {
		return type;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
