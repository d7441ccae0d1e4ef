import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Quitting ends the MIDlet that the other tests share, so this runs in a JVM of its own. */
public class ExitTest {

	@Test
	public void exitQuitsTheMidlet() throws Exception {
		Phone.mainMenu();
		RiskyLove midlet = Phone.midlet;
		// Seven is the last main-menu item, and 5 runs the selected item, which here quits.
		GameCanvas.menuSel = 7;
		Phone.press(GameCanvas.KEY_NUM5);
		assertNull(midlet.gameScreen);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
