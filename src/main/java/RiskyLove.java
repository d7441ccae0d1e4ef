/*
 * Runs the game as a MIDlet: the constructor builds a GameCanvas bound to this MIDlet, startApp
 * shows it, and quit clears both references before notifyDestroyed ends the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RiskyLove extends MIDlet {

	public Display display;
	public GameCanvas gameScreen = null;

	public RiskyLove() {
		display = Display.getDisplay(this);
		gameScreen = new GameCanvas(this);
	}

	protected void startApp() {
		display.setCurrent(gameScreen);
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional) {
		try {
			gameScreen = null;
			display = null;
		} catch (Exception e) {
		}
	}

	public boolean quit() {
		boolean success = true;
		try {
			this.destroyApp(false);
			notifyDestroyed();
		} catch (Exception e) {
			success = false;
		}

		return success;
	}
}
