package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's full-screen canvas, which no package registry serves. It is not
 * Nokia's code: a plain MIDP 2.0 canvas that switches to full-screen mode, with only the key
 * constants that GameCanvas uses, valued as the key codes MicroEmulator's default device sends.
 */
public abstract class FullCanvas extends Canvas {

	public static final int KEY_UP_ARROW = -1;

	public static final int KEY_DOWN_ARROW = -2;

	public static final int KEY_LEFT_ARROW = -3;

	public static final int KEY_RIGHT_ARROW = -4;

	public static final int KEY_SOFTKEY1 = -6;

	public static final int KEY_SOFTKEY2 = -7;

	/**
	 * Commands can be added, unlike Nokia's, which throws.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
