/*
 * Supplies localized strings and draws text for the game screens. Strings come from a binary
 * resource that holds a count followed by key/value pairs; getString scans it and getHashedString
 * caches the results by id. The load methods fill a StringBuffer either from those cached strings
 * or from a whole text resource decoded as UTF-8 by fromUTF8. Drawing relies on static state:
 * initFont builds the fonts, and setFontSize picks the current font and its height, which all the
 * text drawing and measuring methods use, so initFont must run before any text is drawn.
 * drawNumbers instead cuts glyphs out of an image strip.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Texts {

	// prefix zo zlozky, kde su zdroje
	public static String strPrefix = "/en/";

	// stringbuffer, v ktorom sa bude pocas behu pouzivat
	public StringBuffer stringBuffer = new StringBuffer();

	// formati strings file
	public static String STRING_BIN = "m.csr";

	// Strings for menus, High Scores

	static final String IDS_MENU = "0";
	/**
	 * Each IDS value is a key that getString compares against the keys stored in STRING_BIN; the
	 * values run consecutively from "0" to "74".
	 */
	static final String IDS_LSCORE = "1";
	static final String IDS_LCOMPLETED = "2";
	static final String IDS_LBUBBLES = "3";
	static final String IDS_LFISHES = "4";
	static final String IDS_LTIME = "5";
	static final String IDS_LMEDAL = "6";
	static final String IDS_TOTAL_SCORE = "7";
	static final String IDS_BONUS_FT = "8";
	static final String IDS_BONUS_TIME = "9";
	static final String IDS_PSCORE = "10";
	static final String IDS_BUBBLES = "11";
	static final String IDS_PTIME = "12";
	static final String IDS_TBUBBLES = "13";
	static final String IDS_TTIME = "14";
	static final String IDS_GAMES_PLAYED = "15";
	static final String IDS_TSCORE = "16";
	static final String IDS_TOTSCORE = "17";
	static final String IDS_ASCORE = "18";
	static final String IDS_COMPLETED_AT = "19";
	static final String IDS_AC_LOCKED = "20";
	static final String IDS_NOT_PLAYED = "21";
	static final String IDS_NEW_GAME = "22";
	static final String IDS_MAP = "23";
	static final String IDS_CONTINUE = "24";
	static final String IDS_OPTIONS = "25";
	static final String IDS_INSTRUCTIONS = "26";
	static final String IDS_CREDITS = "27";
	static final String IDS_ABOUT = "28";
	static final String IDS_HIGHSCORE = "29";
	static final String IDS_QUIT = "30";
	static final String IDS_RESTART = "31";
	static final String IDS_STATS_ARCADE = "32";
	static final String IDS_STATS_STORY = "33";
	static final String IDS_RESET = "34";
	static final String IDS_ACHIEVEMENTS = "35";
	static final String IDS_AC_UNLOCKED = "36";
	static final String IDS_STORY_MODE = "37";
	static final String IDS_ARCADE_MODE = "38";
	static final String IDS_PROFILE = "39";
	static final String IDS_VIBRATION = "40";
	static final String IDS_MUSIC = "41";
	static final String IDS_MUSIC_VOL = "42";
	static final String IDS_SOUNDS = "43";
	static final String IDS_SOUNDS_VOL = "44";
	static final String IDS_SAVE = "45";
	static final String IDS_BACK = "46";
	static final String IDS_OPT_ON = "47";
	static final String IDS_OPT_OFF = "48";
	static final String IDS_TOPSCORE = "49";
	static final String IDS_SEND = "50";
	static final String IDS_SENDING = "51";
	static final String IDS_ENTERNAME = "52";
	static final String IDS_LEVELCOMPL = "53";
	static final String IDS_LEVELFAILED = "54";
	static final String IDS_GAMEOVER = "55";
	static final String IDS_GAMECOMPLETED = "56";
	static final String IDS_ASKMUSIC = "57";
	static final String IDS_YES = "58";
	static final String IDS_NO = "59";
	static final String IDS_PLAY = "60";
	static final String IDS_SC_SEND = "61";
	static final String IDS_SC_ENTERPASS = "62";
	static final String IDS_SC_ENTERNAME = "63";
	static final String IDS_SC_OK = "64";
	static final String IDS_SC_CLEAR = "65";
	static final String IDS_SC_ENTER_PASS_FOR_USERNAME = "66";
	static final String IDS_SC_VERIFYING_USER_PASS = "67";
	static final String IDS_SC_CANNOT_CONNECT_TO_SRV = "68";
	static final String IDS_SC_WRONG_PASSWORD = "69";
	static final String IDS_SC_SENDING_SCORE = "70";
	static final String IDS_SC_SYNCHRONIZE = "71";
	static final String IDS_BUY_GAME = "72";
	static final String IDS_BUY_GAME_TEXT = "73";
	static final String IDS_SC_SYNCHRONIZING = "74";
	
	// KONSTANTY
	static final int MODE_EDIT_LENGTH = 8;// v koľkých písmenách treba
											// zadávať heslo
	static final int TABLE_COUNT = 9;// počet riadkov tabuľky hi
	static final int TABLE_LOCAL_COUNT = 3;// počet riadkov tabuľky hi this
											// device
	// KONSTANTY(MODES)
	static final int MODE_NONE = -1;
	static final int MODE_GET_NAME = 0;
	static final int MODE_GET_NAME_PASS = 1;
	static final int MODE_SHOW_SCORES = 2;
	static final int MODE_VERIFY_ACCOUNT = 3;
	static final int MODE_ENTER_PASS_DLG = 4;
	static final int MODE_SENDING_SCORE = 5;
	static final int MODE_ERROR_CONNECT = 6;
	static final int MODE_WRONG_PASS = 7;
	static final int MODE_SYNCHRO = 8;

	// KONSTANTY(EDITACNE POLIA)
	static final int EDIT_NAME = 0;
	static final int EDIT_PASS = 1;

	// konstanty obsahu
	static final int STRING_ENTER_NAME = 0;
	static final int STRING_ENTER_PASS = 1;
	static final int STRING_OK = 2;
	static final int STRING_CLEAR = 3;
	static final int STRING_SEND = 4;
	static final int STRING_ENTER_PASS_FOR_USERNAME = 5;
	static final int STRING_VERIFYING_USER_PASS = 6;
	static final int STRING_CANNOT_CONNECT_TO_SRV = 7;
	static final int STRING_WRONG_PASSWORD = 8;
	static final int STRING_SENDING_SCORE = 9;
	static final int STRING_BACK = 10;
	static final int STRING_SYNCHRONIZE = 11;
	static final int STRING_SYNCHRONIZING = 12;
	static final int STRING_DEMO_TEXT = 13;

	
	
	// fonty
	static Font font = null;
	static Font fontMedium = null;
	static Font fontSmall = null;
	static Font fontMediumBold = null;
	static Font fontSmallBold = null;
	/**
	 * Height of the current font, refreshed by every setFontSize call; the button methods use it
	 * to lift text off the bottom edge.
	 */
	static int iFontHeight;

	// zinicializuj fonty
	static final void initFont() {
		// All four fonts are requested at SIZE_SMALL, so the two plain variants are the same
		// request, as are the two bold ones; they differ only in style.
		fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		fontMediumBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		fontSmallBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		// SIZE_SMALL maps to the bold small font, so text is bold by default.
		setFontSize(Font.SIZE_SMALL);
	}

	// nastav velkost fontu
	static final void setFontSize(int size) {
		// SIZE_MEDIUM selects the plain font, while SIZE_SMALL and SIZE_LARGE both select a bold
		// one; any other value keeps the previous font.
		switch (size) {
		case Font.SIZE_MEDIUM:
			font = fontMedium;
			break;

		case Font.SIZE_SMALL:
			font = fontSmallBold;
			break;

		case Font.SIZE_LARGE:
			font = fontMediumBold;
			break;
		}

		iFontHeight = font.getHeight();
	}

	// sirka stringu
	static final int strWidth(String text, int fontIndex) {
		// Measures with the current font; fontIndex is not consulted, and the drawing methods
		// likewise use the current font whatever fontIndex they are given.
		return font.stringWidth(text);
	}

	// vykresli string
	static final void drawStr(String text, int posx, int posy, Graphics graphics, int fontIndex) {
		graphics.setFont(font);
		// With the BOTTOM|LEFT anchor, posy is the bottom edge of the text and posx its left edge.
		graphics.drawString(text, posx, posy, Graphics.BOTTOM | Graphics.LEFT);
	}

	// vykresli string tak, aby stred stringu bol na strede clipa
	static final void drawCenterString(String text, int y, Graphics graphics, Canvas canvas,
			int fontIndex) {
		// Centers the text within the clip: with clip x 10, clip width 200 and text width 60, x =
		// 10 + (200 - 60) / 2 = 80.
		int x = (graphics.getClipX() + (graphics.getClipWidth() - strWidth(text,
				0)) / 2);
		drawStr(text, x, y, graphics, fontIndex);
	}

	// vykresli string priblizne na stred obrazovky
	static final void drawCenterString2(String text, int y, Graphics graphics, Canvas canvas) {
		// The halving also applies to the clip x, so the clip offset shifts the text by only half
		// its value: with canvas width 240 and text width 40, clip x 0 gives 100 and clip x 20
		// gives 110.
		int x = (graphics.getClipX() + canvas.getWidth() - strWidth(text, 0))
				/ 2;
		drawStr(text, x, y, graphics, 0);
	}

	// vykresli string tak, aby zaciatok stringu bol na zaciatku clipu
	static final void drawLeftString(String text, int y, Graphics graphics, Canvas canvas, int fontIndex) {
		int iLeftS = graphics.getClipX();

		// A negative clip x is clamped to 0 so that the text starts on screen, 3 pixels in from
		// the edge.
		if (iLeftS < 0)
			iLeftS = 0;
		drawStr(text, iLeftS + 3, y, graphics, fontIndex);
	}

	// vykresli string do skutocneho laveho spodneho rohu
	static final void drawLeftButton(String text, Graphics graphics, Canvas canvas) {
		// Text bottom sits font height plus one pixel above Defines.HEIGHT: height 320, font 14
		// gives y = 305.
		drawLeftString(text, Defines.HEIGHT - iFontHeight - 1, graphics, canvas, 0);
	}

	// vykresli string tak aby jeho koniec bol na konci clipu
	static final void drawRightString(String text, int y, Graphics graphics, Canvas canvas,
			int fontIndex) {
		// Leaves a 3 pixel right margin: with clip x 0, clip width 240 and text width 50, x = 187
		// and the text ends at 237.
		int x = (graphics.getClipX() + (graphics.getClipWidth()
				- strWidth(text, 0) - 3));
		drawStr(text, x, y, graphics, fontIndex);
	}

	/**
	 * Uses the same baseline as drawLeftButton, so the two labels line up on the bottom row.
	 */
	static final void drawRightButton(String text, Graphics graphics, Canvas canvas) {
		drawRightString(text, Defines.HEIGHT - iFontHeight - 1, graphics, canvas, 0);
	}

	/**
	 * Glyph order for an image font strip: the ten digits followed by ':' and 'x', each in a cell
	 * of equal width.
	 */
	static String NUMBERS = "0123456789:x";

	// vykresli cisla z obrazkoveho fontu, znaky su v poradi charSet
	static final void drawNumbers(Graphics g, Image imgFont, String string,

	int x, int y,

	String charSet) {

		int loop;
		int i;
		int xxMove;

		// Cell width is the image width divided by the character count: a 120 pixel strip with
		// NUMBERS, 12 characters, gives 10 pixel cells.
		int fntWidth = imgFont.getWidth() / charSet.length();
		int fntHeight = imgFont.getHeight();

		if (string != null) {
			for (loop = 0; loop < string.length(); loop++) {
				// A character missing from charSet gives i = -1, which places the image one cell
				// to the right of the clip, so that cell stays blank.
				i = charSet.indexOf(string.charAt(loop));
				// The clip limits drawing to one cell and the image is shifted left by i cells so
				// that glyph i falls inside it; the clip is still set to the last cell when the
				// method returns.
				g.setClip(x, y, fntWidth, fntHeight);
				xxMove = fntWidth * i;
				g.drawImage(imgFont, x - xxMove, y, Graphics.TOP | Graphics.LEFT);
				// Advancing by one pixel less than the cell width makes neighbouring glyphs
				// overlap: 10 pixel cells start at x, x + 9, x + 18.
				x += fntWidth - 1;
			}
		}
	}

	// dekoduj string utf8
	String fromUTF8(byte[] bytes) {
		// Each decoded char uses at least one byte, so a char array of bytes.length always fits
		// the output; j counts the chars actually written.
		int j = 0, ch;
		int length = bytes.length;
		char[] tmpCharBuf = new char[length];
		for (int i = 0; i < length; i++) {
			ch = bytes[i] & 0xff;
			// Bytes below 0x80 pass through unchanged.
			if (ch < 0x80) {
			} else if (ch < 0xe0) {

				// Lead bytes below 0xE0 start a two-byte sequence. A sequence cut short at the end
				// of the array indexes past its end and throws ArrayIndexOutOfBoundsException.
				ch = ((ch & 0x1f) << 6) | (bytes[++i] & 0x3f);
			} else {
				// Any lead byte of 0xE0 or above is read as three bytes: E2 82 AC gives (2 << 12)
				// | (2 << 6) | 0x2C = 0x20AC.
				ch = ((ch & 0xf) << 12) | ((bytes[++i] & 0x3f) << 6)
						| (bytes[++i] & 0x3f);

				// preskoc BOM
				if (ch == 0xfeff) {
					continue;
				}
			}
			tmpCharBuf[j++] = (char) ch;
		}
		return new String(tmpCharBuf, 0, j);
	}

	// nahraj text z resources do stringbufferu
	final boolean loadTextResource(String resName) {
		System.out.println("loadTextResource() - in");
		InputStream is = null;
		InputStreamReader isr;

		int ch;

		boolean loaded = false;
		// The buffer is cleared first, so after a failed load it stays empty and the method
		// returns false.
		stringBuffer.setLength(0);

		// nacitaj text
		try {
			is = getClass().getResourceAsStream(resName);
			isr = new InputStreamReader(is);

			ch = isr.read();
			while (ch != -1) {
				stringBuffer.append((char) ch);
				ch = isr.read();
			}

			isr.close();
			is = null;
			isr = null;

			loaded = true;
			System.gc();
		} catch (Throwable t) {
			System.out.println("loadTextResource exception : " + t.toString());
		}
		finally {
			// is is still set only when an exception came first; the stream is closed here then
			if (is != null) {
				try {
					is.close();
				}
				catch (Throwable t) {
				}
			}
		}
		// The reader and getBytes both use the platform default encoding, so the bytes passed to
		// fromUTF8 match the resource bytes only when that encoding maps them back one to one.
		// This step runs even after a failed load.
		String tmpString = fromUTF8(stringBuffer.toString().getBytes());
		stringBuffer.setLength(0);
		stringBuffer.append(tmpString);
		tmpString = null;
		System.gc();
		System.out.println("loadTextResource() - out");
		return loaded;
	}

	// nahraj hashtring z resms
	final void loadTextFromRes(String sID, StringBuffer stringBuffer) {
		// An id that is not found makes getHashedString return null, and appending null adds the
		// text "null".
		stringBuffer.setLength(0);
		stringBuffer.append(getHashedString(sID));

		System.gc();
	}
	
	/**
	 * Builds a fixed two-line title, then the MIDlet-Version application property, a blank line
	 * and the string for sID.
	 */
	final void loadInstructionTxt(String sID, StringBuffer stringBuffer) {
		stringBuffer.setLength(0);
		stringBuffer.append("Candy Bubble Splash \n Example Studio \n");
		stringBuffer.append("v ");
		stringBuffer.append(X.singleton.getAppProperty("MIDlet-Version"));
		stringBuffer.append("\n \n");
		stringBuffer.append(getHashedString(sID));
		System.gc();
	}

	// nahraj intstrings z resms
	final boolean loadTextResource(String resName, StringBuffer stringBuffer) {
		System.out.println("loadTextResource() - in");
		System.out.println("resName: " + resName);
		InputStream is = null;
		InputStreamReader isr;

		int ch;

		boolean loaded = false;
		stringBuffer.setLength(0);

		// nacitaj text
		try {
			is = Common._class.getResourceAsStream(resName);
			isr = new InputStreamReader(is);

			
			ch = isr.read();
			while (ch != -1) {
				stringBuffer.append((char) ch);
				ch = isr.read();
			}

			isr.close();
			is = null;
			isr = null;

			loaded = true;
			Common.garbageCollect();
		} catch (Throwable t) {
			System.out.println("loadTextResource exception : " + t.toString());
		}
		finally {
			// is is still set only when an exception came first; the stream is closed here then
			if (is != null) {
				try {
					is.close();
				}
				catch (Throwable t) {
				}
			}
		}
		String tmpString = fromUTF8(stringBuffer.toString().getBytes());
		
		stringBuffer.setLength(0);
		stringBuffer.append(tmpString);
		tmpString = null;
		Common.garbageCollect();
		System.out.println("loadTextResource() - out");
		return loaded;
	}

	/**
	 * Maps each id to its trimmed value; only ids that were found are stored, so a missing id is
	 * read from the file again on every call.
	 */
	final Hashtable hashedStrings = new Hashtable();

	/**
	 * Each call scans the file from the start: a count read with readInt, then that many key and
	 * value pairs read with readUTF. Looking up "74" in a file of 75 pairs reads every pair.
	 */
	final String getString(String id) {
		InputStream is = null;
		DataInputStream dis = null;
		String key, value;
		int i;
		try {
			is = getClass().getResourceAsStream(STRING_BIN);
			dis = new DataInputStream(is);
			i = dis.readInt();
			// A count of zero or less skips the loop, and the method returns null.
			while (i> 0) {
				key = dis.readUTF();
				value = dis.readUTF();
				// Returning from inside try still runs the finally block, which closes the stream.
				// Any read or open failure is caught, and the method returns null.
				if (key.equals(id))
					return value.trim();
				i--;
			}
		}
		catch (Throwable t) {
			System.out.println("ERROR executing getString: " + t.toString());
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (Throwable t) {
				}
			}
		}
		System.out.println("WARNING getString(" + id + ") returns null!");
		return null;
	}

	final String getHashedString(String id) {
		// A cached value is returned without touching the resource; on a miss the file is scanned
		// through getString.
		if (hashedStrings.containsKey(id)) {
			return (String) hashedStrings.get(id);
		}
		String value = getString(id);
		if (value != null)
			hashedStrings.put(id, value);
		return value;
	}


}
