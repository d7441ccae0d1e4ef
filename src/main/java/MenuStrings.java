/**
 * Holds a static record name and the eight menu item labels.
 */
class MenuStrings {

	public static String recordName = "rd";
	static final String[] menuItems = { "CONTINUE", "NEW GAME", "LOAD GAME",
			"HIGH SCORE", "SETTINGS", "HELP", "ABOUT US", "EXIT" };
}
