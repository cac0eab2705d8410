/*
 * Mutable width and height pair, both zero until setSize sets them together.
 */
package com.valdafen.jkit.andr.ui.view;

/**
 * 설명 : 가로, 세로 크기.
 */
public class Dimension
{
	private int width = 0;
	private int height = 0;

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
