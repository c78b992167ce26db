/*
 * Holds a text string and four integer coordinates as public mutable fields.
 */
package com.jalnero.ocr;

public class OCRLine {
	public String m_text;
	public int m_x0;
	public int m_y0;
	public int m_x1;
	public int m_y1;
}
