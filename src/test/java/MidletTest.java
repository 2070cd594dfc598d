/*
 * Runs against the single MIDlet that Midlet.start launches for this JVM. It checks the first
 * screen's pixels, and that a pause and resume keeps the same canvas with exactly one backlight
 * thread. It also checks that the backlight stub is called again within each 5 s period, counted
 * from what it prints.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MidletTest {

	@BeforeClass
	public static void start() throws Exception {
		Midlet.start();
	}

	@Test
	public void startShowsTheInstructionsAndQuit() {
		assertTrue(X.canvas instanceof WholeGame);
		assertSame(X.canvas, X.display.getCurrent());
		assertEquals(X.canvas.getWidth(), Defines.WIDTH);
		assertEquals(X.canvas.getHeight(), Defines.HEIGHT);

		Image image = Image.createImage(Defines.WIDTH, Defines.HEIGHT);
		X.canvas.paint(image.getGraphics());
		// Two font rows. The text starts one row down, so the top band holds the first line. A
		// band at mid-height must be all black, and the bottom right quarter holds the Quit
		// button.
		int rows = 2 * Texts.iFontHeight;
		assertNotNull(Midlet.ink(image, 0, 0, 0, Defines.WIDTH, rows));
		assertNull(Midlet.ink(image, 0, 0, Defines.HEIGHT / 2, Defines.WIDTH, rows));
		assertNotNull(Midlet.ink(image, 0, Defines.WIDTH / 2, Defines.HEIGHT - rows, Defines.WIDTH / 2, rows));
	}

	@Test
	public void resumeShowsTheSameCanvas() throws Exception {
		WholeGame canvas = X.canvas;
		Form other = new Form("other");
		X.display.setCurrent(other);
		Midlet.waitUntilShown(other);
		X.singleton.pauseApp();
		assertEquals(0, Midlet.lights(0));
		X.singleton.startApp();
		assertSame(canvas, X.canvas);
		Midlet.waitUntilShown(canvas);
		assertSame(canvas, X.display.getCurrent());
		assertEquals(1, Midlet.lights(1));
	}

	@Test
	public void backlightIsRenewedWithin5Seconds() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
		try {
			// the first call comes within one period, and the next one period later
			for (int calls = 1; calls <= 2; calls++) {
				long deadline = System.currentTimeMillis() + 5500;
				while (count(printed) < calls && System.currentTimeMillis() < deadline)
					Thread.sleep(50);
				assertTrue(count(printed) >= calls);
			}
		} finally {
			System.setOut(out);
		}
	}

	static int count(ByteArrayOutputStream printed) {
		// Limit -1 keeps trailing empty pieces, so "LCDLight.on(10000)\n" splits into two and
		// counts as one call.
		return printed.toString().split("LCDLight.on\\(10000\\)", -1).length - 1;
	}
}
