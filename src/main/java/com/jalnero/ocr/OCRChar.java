/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnero.ocr;

public class OCRChar {
}
