/**
 * Shared static data for the screens: the menu cursor and offset, screen size and centre (0 until
 * assigned), anchor values, and fixed text for the menus, help, about and story pages, the score
 * form and game events. The anchors are sums of Graphics flags: 3 is HCENTER|VCENTER, 17
 * HCENTER|TOP, 20 LEFT|TOP and 24 RIGHT|TOP. Each holds one horizontal and one vertical flag, as
 * BitmapFont.drawString requires. eventLines holds ten entries, so event 3005 gives the map hint
 * with an empty second line. All fields are public, non-final statics.
 */
public final class MenuText {
	public static int menuCursor;
	public static int menuOffset;
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;

	public static int anchorCenter = 3;
	public static int anchorTopCenter = 17;
	public static int anchorTopLeft = 20;
	public static int anchorTopRight = 24;

	public static String[] mainMenuItems = {
		"START GAME",
		"INSTRUCTIONS",
		"SOUND ON",
				"TOP SCORE",
				"GLOBLE SCORECARD",
				"ABOUT ACMEGAMES",
		"EXIT"
	};
	public static String[] pauseMenuItems = {"SAVE GAME", "CONTINUE GAME", "NEW GAME", "MAIN MENU","EXIT"};
	public static String[] newOrContinueItems = {"NEW GAME", "CONTINUE GAME"};
	public static String pauseTitle = "PAUSE";
        public static String loadingText = "Loading...";
	public static String startGameLabel = "START GAME";
	public static String continueGameLabel = "CONTINUE GAME";
	public static String[] instructionsLines = {
		"Press LEFT/4 and RIGHT/6  ",
		"and UP/2 and DOWN/8 to ",
		"move LEFT, RIGHT, UP and DOWN,  ",
		"Press Joystick/5 to fire."
	};
	public static String[] scorecardSubmitLines = {"Submit your score to", "compete with gamers all", "around the globe.(This ", "feature will depend on", "carrier networks and ", "handset compatibility)"};
	public static String[] scorecardRetrievalLines = {
		"Retrieval of Global ",
		"Scorecard depends on",
		"carrier network and",
		"handset compatibility"
	};
        public static String[] aboutLines = {"Did you know that Fugu", "is a fatal delicacy? Now", "experience the same heart", "pounding but yet deliciously", "prepared menu of games@", "www.acmegames.example. What r", "u waiting for? Get Hooked!"};
	public static String[] storyLines = {
		"'Dr. Doom' (Villain) has placed key at",
		"certain places across different locations",
		"in the city. These keys detonate and ",
		"spread the deadly virus which destroys ",
		"masses of people. To deal with this ",
		"emerging Biological Hazard,Agent H2O,  ",
		"a double agent, has to start his mission ",
		"of saving the nation by obstructing the",
		"Doctor's dirty plans. Play as Agent H2O",
		"and move across different locations."
	};
	/**
	 * The story panel's two lines for each game event, indexed by eventId - 3000. 3008 has no
	 * panel.
	 */
	public static String[][] eventLines = {
		{"Find and diffuse the three", "keys before time runs out!"},
		{"Time is lost. Back to the", "last checkpoint."},
		{"A key is hidden in this", "room. Find it!"},
		{"Key diffused! A hideout", "is open now."},
		{"This way is locked. You", "need my key first!"},
		{"Press 0 to see the map.", ""},
		{"Hurry up, agent! The", "clock is ticking."},
		{"Last key diffused! Go and", "stop Dr. Doom!"},
		null,
		{"You found my last key.", "You will never take it!"}
	};
	public static String submitTitle = "Submit your score";
	public static String nameLabel = "Name";
	public static String emailLabel = "E-mail";
	public static String scoreLabel = "Score";
	public static String submitLabel = "Submit";
	public static String backLabel = "Back";
	public static String nameNeededText = "A name is needed.";
}
