/*
 * Checks Texts against the running MIDlet: font choice by size, where strings and buttons land in
 * the clip, and number glyphs taken from an image strip. It also covers UTF-8 decoding, loading
 * text resources and strings by id, and the version line in the instructions. Drawing tests paint
 * into the image from blank and read its ink back through Midlet.ink.
 */
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.jar.Manifest;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextsTest {

	static final String TEXT = "Quit";

	@BeforeClass
	public static void start() throws Exception {
		Midlet.start();
	}

	/**
	 * Set by each blank call and read by assertTextAt.
	 */
	static Image image;

	// A white screen-sized image, drawing in black.
	static Graphics blank() {
		image = Image.createImage(Defines.WIDTH, Defines.HEIGHT);
		Graphics g = image.getGraphics();
		g.setColor(0);
		return g;
	}

	// The text's ink lies in the box that starts at x with its bottom at y, less the glyphs' own
	// margins of a pixel or two.
	static void assertTextAt(int x, int y) {
		int[] ink = Midlet.ink(image, 0xffffff, 0, 0, Defines.WIDTH, Defines.HEIGHT);
		assertEquals(x, ink[0], 1);
		assertEquals(x + Texts.font.stringWidth(TEXT) - 1, ink[2], 1);
		int top = y - Texts.iFontHeight;
		assertTrue(ink[1] >= top && ink[1] <= top + 2);
		assertTrue(ink[3] < y && ink[3] >= y - 4);
	}

	@Test
	public void fontsFollowTheSize() {
		assertSame(Texts.fontSmallBold, Texts.font);
		assertEquals(Texts.font.getHeight(), Texts.iFontHeight);
		// A large size gives the medium bold font, and -1 leaves the medium font in place.
		Texts.setFontSize(Font.SIZE_LARGE);
		assertSame(Texts.fontMediumBold, Texts.font);
		Texts.setFontSize(Font.SIZE_MEDIUM);
		assertSame(Texts.fontMedium, Texts.font);
		Texts.setFontSize(-1);
		assertSame(Texts.fontMedium, Texts.font);
		assertEquals(Texts.fontMedium.getHeight(), Texts.iFontHeight);
		// Puts back the small size, since the other tests measure with the same static font.
		Texts.setFontSize(Font.SIZE_SMALL);
	}

	@Test
	public void textIsPlacedInTheClip() {
		int width = Texts.font.stringWidth(TEXT);
		Graphics g = blank();
		g.setClip(10, 0, 150, 100);
		Texts.drawCenterString(TEXT, 40, g, X.canvas, 0);
		// Centred in the clip: for a word 30 pixels wide, 10 + (150 - 30) / 2 = 70.
		assertTextAt(10 + (150 - width) / 2, 40);

		g = blank();
		g.setClip(10, 0, 150, 100);
		Texts.drawRightString(TEXT, 40, g, X.canvas, 0);
		// Right-aligned 3 pixels inside the clip's right edge at 10 + 150 = 160.
		assertTextAt(160 - width - 3, 40);

		g = blank();
		g.setClip(-20, 0, 100, 100);
		Texts.drawLeftString(TEXT, 40, g, X.canvas, 0);
		// With the clip reaching past the left edge, the text still starts 3 pixels into the
		// image.
		assertTextAt(3, 40);
	}

	@Test
	public void buttonsSitAtTheBottomCorners() {
		// Expected bottom of the button text: one font row and a pixel above the screen's bottom.
		int y = Defines.HEIGHT - Texts.iFontHeight - 1;
		Texts.drawLeftButton(TEXT, blank(), X.canvas);
		assertTextAt(3, y);
		Texts.drawRightButton(TEXT, blank(), X.canvas);
		assertTextAt(Defines.WIDTH - Texts.font.stringWidth(TEXT) - 3, y);
	}

	@Test
	public void numbersShowTheirOwnCells() {
		// a strip of 10 x 8 cells, each of its own colour
		Image strip = Image.createImage(10 * Texts.NUMBERS.length(), 8);
		Graphics s = strip.getGraphics();
		for (int i = 0; i < Texts.NUMBERS.length(); i++) {
			// Cell i gets 0x100000 * i + 7, so cell 11 is 0xb00007 and no two cells share a
			// colour.
			s.setColor(0x100000 * i + 7);
			s.fillRect(10 * i, 0, 10, 8);
		}
		Graphics g = blank();
		Texts.drawNumbers(g, strip, "x20", 5, 20, Texts.NUMBERS);

		// x, 2 and 0 are expected from cells 11, 2 and 0, placed at a 9-pixel step from x = 5.
		int[] cells = { 11, 2, 0 };
		// character k covers its cell's colour alone, past the column that the next one overdraws
		for (int k = 0; k < cells.length; k++)
			assertNull(Midlet.ink(image, 0x100000 * cells[k] + 7, 5 + 9 * k + 1, 20, 8, 8));
		// The clip is left on the last character's 10 x 8 cell, at 5 + 9 * 2 = 23.
		assertEquals(5 + 9 * 2, g.getClipX());
		assertEquals(20, g.getClipY());
		assertEquals(10, g.getClipWidth());
		assertEquals(8, g.getClipHeight());
	}

	@Test
	public void utf8IsDecoded() {
		byte[] bytes = { (byte) 0xef, (byte) 0xbb, (byte) 0xbf, 'a', (byte) 0xc3, (byte) 0xa1, (byte) 0xe2,
				(byte) 0x82, (byte) 0xac };
		// The three leading bytes, a UTF-8 byte-order mark, add no character.
		assertEquals("a\u00e1\u20ac", X.texts.fromUTF8(bytes));
	}

	@Test
	public void textResourcesLoad() {
		String text = "Dobr\u00fd de\u0148, \u010daj\n";
		assertTrue(X.texts.loadTextResource("/text.txt"));
		assertEquals(text, X.texts.stringBuffer.toString());
		assertFalse(X.texts.loadTextResource("/missing.txt"));
		// A missing resource returns false and leaves the buffer empty rather than holding the
		// earlier text.
		assertEquals("", X.texts.stringBuffer.toString());

		StringBuffer buffer = new StringBuffer("old");
		assertTrue(X.texts.loadTextResource("/text.txt", buffer));
		assertEquals(text, buffer.toString());
		assertFalse(X.texts.loadTextResource("/missing.txt", buffer));
		assertEquals("", buffer.toString());
	}

	@Test
	public void stringsAreFoundById() {
		assertEquals("Menu", X.texts.getHashedString(Texts.IDS_MENU));
		assertEquals("Synchronizing", X.texts.getHashedString(Texts.IDS_SC_SYNCHRONIZING));
		// An unknown id gives null, and still does on a second lookup.
		assertNull(X.texts.getHashedString("75"));
		assertNull(X.texts.getHashedString("75"));
		StringBuffer buffer = new StringBuffer("old");
		X.texts.loadTextFromRes(Texts.IDS_NEW_GAME, buffer);
		assertEquals("New game", buffer.toString());
	}

	@Test
	public void instructionsCarryTheVersion() throws Exception {
		String version = new Manifest(new FileInputStream(Midlet.MANIFEST)).getMainAttributes()
				.getValue("MIDlet-Version");
		StringBuffer buffer = new StringBuffer();
		X.texts.loadInstructionTxt(Texts.IDS_INSTRUCTIONS, buffer);
		// The manifest version sits on a line of its own, before a blank line and the heading.
		assertTrue(buffer.toString().endsWith("\nv " + version + "\n \nInstructions"));
	}
}
