import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs RiskyLove in MicroEmulator's headless host, with its memory record store, and lets a test
 * press keys and step the canvas's frames itself while the canvas is not shown.
 */
class Phone {

	static RiskyLove midlet;

	static GameCanvas game;

	/** The screens the canvas went through while the MIDlet first started. */
	static final List<Byte> startScreens = new ArrayList<Byte>();

	private static Graphics offscreen;

	static GameCanvas start() throws Exception {
		// A MIDlet whose canvas was dropped, as after exit, is started again.
		if (midlet != null && midlet.gameScreen != null) {
			return game;
		}
		RiskyLove old = midlet;
		Headless.main(new String[] { "--usesystemclassloader", "RiskyLove" });
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			MIDlet current = MIDletBridge.getCurrentMIDlet();
			// Waits for a new MIDlet that has reached the main menu, screen 2.
			if (current instanceof RiskyLove && current != old && GameCanvas.screen == 2) {
				midlet = (RiskyLove) current;
				break;
			}
			// Only on the first start, notes each screen once as it changes.
			if (old == null && (startScreens.isEmpty()
					|| startScreens.get(startScreens.size() - 1) != GameCanvas.screen)) {
				startScreens.add(GameCanvas.screen);
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the MIDlet did not reach the main menu");
			}
			Thread.sleep(10);
		}
		game = midlet.gameScreen;
		// paint needs a Graphics; this one is screen-sized and never shown.
		offscreen = Image.createImage(GameCanvas.screenW, GameCanvas.screenH).getGraphics();
		return game;
	}

	/** Hides the canvas and puts it on the main menu, as the splash leaves it. */
	static GameCanvas mainMenu() throws Exception {
		start();
		// While hidden, the canvas paints only when a test calls frame, so frames are counted
		// exactly.
		hide();
		// Clears a pause menu left by an earlier test, so the menu acts as the main one.
		setStatic("inGameMenu", false);
		GameCanvas.screen = 2;
		GameCanvas.menuSel = 1;
		game.loadMenuImages();
		return game;
	}

	/** Starts a new game from the main menu and plays until both players stand on the board. */
	static GameCanvas newGame() throws Exception {
		mainMenu();
		// 5 opens the story, and the right soft key skips it to the loading bar.
		press(GameCanvas.KEY_NUM5);
		press(GameCanvas.KEY_SOFTKEY2);
		until(() -> GameCanvas.screen == 4, 20);
		until(Phone::onBoard, 60);
		return game;
	}

	/** Board to an edge, 2, then the board back to 68, under both players as they land. */
	static void jumpFromEdge(boolean fromLeft) {
		int out = fromLeft ? GameCanvas.KEY_NUM4 : GameCanvas.KEY_NUM6;
		int back = fromLeft ? GameCanvas.KEY_NUM6 : GameCanvas.KEY_NUM4;
		press(out);
		// -32 and 148 are where the board stops at the left and right edge.
		until(() -> game.boardX == (fromLeft ? -32 : 148), 10);
		game.keyReleased(out);
		press(GameCanvas.KEY_NUM2);
		// Two frames let the jump start before the board moves back.
		frames(2);
		press(back);
		until(() -> game.boardX == 68, 12);
		game.keyReleased(back);
	}

	static boolean onBoard() {
		// A standing player's spawn Y is the board's top minus the sprite's boundTop.
		return game.spawnY0 == game.boardY - game.sprites[0].boundTop
				&& game.spawnY1 == game.boardY - game.sprites[1].boundTop;
	}

	static void hide() {
		midlet.display.setCurrent(new Form(""));
		await(() -> !game.isShown());
	}

	static void show() {
		midlet.display.setCurrent(game);
		await(game::isShown);
	}

	static void press(int key) {
		game.keyPressed(key);
	}

	/** One frame of the canvas, painted offscreen. */
	static void frame() {
		game.paint(offscreen);
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	static void until(BooleanSupplier done, int maxFrames) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// The check comes before each frame, so a met condition costs no frame, and at most
			// maxFrames are run.
			if (i == maxFrames) {
				throw new AssertionError("not reached in " + maxFrames + " frames");
			}
			frame();
		}
	}

	static void await(BooleanSupplier done) {
		// Waits in real time for the display thread, not in frames.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached in 5 s");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Object get(Object owner, String name) throws Exception {
		Field field = GameCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void setStatic(String name, Object value) throws Exception {
		Field field = GameCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
