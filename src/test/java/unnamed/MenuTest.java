/*
 * Checks main menu navigation with arrow and number keys, wrap-around at both ends, and opening
 * and leaving OPTIONS.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest extends Phone
{
	@Test
	public void cursorWrapsAtBothEndsAndSelectOpensTheItem() throws Exception
	{
		start();
		// From item 0, UP wraps to item 4, the last of five, and DOWN wraps back to 0.
		move(UP, 4);
		move(DOWN, 0);
		move(Canvas.KEY_NUM2, 4);
		move(Canvas.KEY_NUM8, 0);
		move(Canvas.KEY_NUM8, 1);
		key(Canvas.KEY_NUM5);
		until("the OPTIONS menu", () -> menu()[0].equals("SOUNDS"));
		assertEquals(0, num("menuIndex"));
		move(UP, 2);
		key(SELECT);
		until("the main menu", () -> menu()[0].equals("START"));
	}

	void move(int key, int index) throws Exception
	{
		key(key);
		until("menu item " + index, () -> num("menuIndex") == index);
	}
}
