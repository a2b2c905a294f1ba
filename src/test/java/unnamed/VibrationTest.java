package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class VibrationTest extends Phone
{
	@Test
	public void vibrationSettingIsStoredAndRestoredAndThePlanetVibratesOnlyWhenOn() throws Exception
	{
		start();
		vibrations(0, "OFF");
		assertEquals(0, record("LostSTDB", 1)[0] & 4);
		planet();
		assertEquals(0, vibrations);

		restart();
		vibrations(1, "ON");
		assertEquals(1, vibrations);
		assertEquals(4, record("LostSTDB", 1)[0] & 4);
		planet();
		assertEquals(2, vibrations);
	}

	/** Sets VIBRATIONS in OPTIONS and goes back to the main menu. */
	void vibrations(int preselected, String item) throws Exception
	{
		choose("OPTIONS");
		option("VIBRATIONS", preselected, item);
		choose("BACK");
	}

	/** Level 5 ends at its planet after one move to the right. */
	void planet() throws Exception
	{
		play(5);
		steer(RIGHT);
		until("the planet", () -> state() == 3);
	}
}
