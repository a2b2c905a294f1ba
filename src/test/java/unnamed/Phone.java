package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import rz2.sandeep.lost.Lost;

/**
 * Starts the MIDlet in MicroEmulator's headless emulator, as HOST.md says, and plays it through
 * the emulator's own key and pointer path.
 */
public abstract class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	MIDlet midlet;
	SpaceWarsCanvas canvas;
	/** How often the game has asked the phone to vibrate since the last start. */
	int vibrations;

	/** Starts the MIDlet with empty record stores and waits for the main menu. */
	void start() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("phone").toString());
		restart();
	}

	/** Starts the MIDlet again with the record stores that the last start left, and waits for the main menu. */
	void restart() throws Exception
	{
		stop();
		// A phone loads the MIDlet's classes anew at each start; the emulator's system class loader does not.
		SpaceWarsCanvas.music = null;
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "--resizableDevice", "320", "240",
				Lost.class.getName() });
		MIDlet last = midlet;
		until("the canvas is shown", () -> MIDletBridge.getCurrentMIDlet() instanceof Lost
				&& MIDletBridge.getCurrentMIDlet() != last && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof SpaceWarsCanvas);
		midlet = MIDletBridge.getCurrentMIDlet();
		canvas = (SpaceWarsCanvas) Display.getDisplay(midlet).getCurrent();
		// The emulator's device takes vibrate calls and does nothing; this counts them on their way.
		Field device = DeviceFactory.class.getDeclaredField("device");
		device.setAccessible(true);
		Device real = (Device) device.get(null);
		vibrations = 0;
		device.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class },
				(proxy, method, args) -> {
					if (method.getName().equals("vibrate"))
						vibrations++;
					return method.invoke(real, args);
				}));
		until("the main menu", () -> num("state") == 1);
	}

	@After
	public void stop() throws Exception
	{
		if (canvas != null)
			field("running").setBoolean(canvas, false);
		canvas = null;
	}

	DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	void key(int code) throws Exception
	{
		display().keyPressed(code);
		display().keyReleased(code);
		// the game thread takes a menu key at its next frame; the help pages keep a page key
		for (int i = 0; i < 100 && num("pendingKey") != 0; i++)
			Thread.sleep(10);
		Thread.sleep(40);
	}

	void tap(int x, int y) throws Exception
	{
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		Thread.sleep(60);
	}

	int state() throws Exception
	{
		return num("state");
	}

	String[] menu() throws Exception
	{
		return (String[]) get("currentMenu");
	}

	BouncingSprite ship() throws Exception
	{
		return (BouncingSprite) get("ship");
	}

	/** Moves the menu cursor to the item and selects it. */
	void choose(String item) throws Exception
	{
		int i = Arrays.asList(menu()).indexOf(item);
		assertTrue(item + " is in the menu", i >= 0);
		while (num("menuIndex") != i)
			key(DOWN);
		key(SELECT);
	}

	/** In OPTIONS: opens the setting, checks its preselected item, chooses the item and waits for OPTIONS. */
	void option(String setting, int preselected, String item) throws Exception
	{
		choose(setting);
		assertEquals(preselected, num("menuIndex"));
		choose(item);
		until("the OPTIONS menu", () -> menu()[0].equals("SOUNDS"));
	}

	/** From the main menu: START, browses to the level, GO, and waits for play. */
	void play(int level) throws Exception
	{
		choose("START");
		panelIn(8);
		while (num("level") < level)
			key(RIGHT);
		key(SELECT);
		until("play", () -> state() == 10);
	}

	/**
	 * Steers the ship until it takes off. The game drops a press made while it draws a frame (the
	 * last getKeyStates of updateGame), so the key is pressed again, as a player would.
	 */
	void steer(int direction) throws Exception
	{
		for (int i = 0; ship().ready && state() == 10; i++)
		{
			assertTrue("the ship takes off", i < 50);
			key(direction);
		}
	}

	/** Steers the ship and waits until it lands or the level ends. */
	void fly(int direction) throws Exception
	{
		steer(direction);
		until("the ship lands", () -> ship().ready || state() != 10);
	}

	static byte[] record(String store, int id) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try
		{
			return rs.getRecord(id);
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	/** Waits for the screen of the state to have slid its panel in. */
	void panelIn(int state) throws Exception
	{
		until("the panel of state " + state, () -> state() == state && ship().getRefPixelY() == 30);
	}

	Field field(String name) throws Exception
	{
		Field f = SpaceWarsCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	Object get(String name) throws Exception
	{
		return field(name).get(canvas);
	}

	int num(String name) throws Exception
	{
		return ((Number) get(name)).intValue();
	}

	void until(String what, Callable<Boolean> done) throws Exception
	{
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
	}
}
