package rz2.sandeep.lost;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.SpaceWarsCanvas;

public class Lost extends MIDlet
{
	private SpaceWarsCanvas canvas;
	private Display display;

	/**
	 * Creates the canvas on first start and shows it.
	 */
	public void startApp()
	{
		// startApp may run again after a pause, so the canvas is built once and then reused.
		if (canvas == null)
			canvas = new SpaceWarsCanvas(this);
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	/**
	 * Relies on display, which is set only in startApp.
	 */
	public void vibrate(int milis)
	{
		display.vibrate(milis);
	}

	public void pauseApp()
	{
	}

	/**
	 * On destroy: Sets the canvas instance to null and calls the GC.
	 */
	public void destroyApp(boolean unconditional)
	{
		canvas = null;
		System.gc();
	}
}
