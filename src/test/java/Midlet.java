import org.microemu.app.Headless;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

// Starts the MIDlet once per test JVM in MicroEmulator's Headless host, on the system class loader,
// so that tests reach the X, canvas, texts and fonts that the program built.
class Midlet {

	static final String MANIFEST = "src/main/resources/META-INF/MANIFEST.MF";

	static synchronized void start() throws InterruptedException {
		// Headless.main runs only once per JVM; later test classes reuse the MIDlet it started.
		if (X.singleton == null)
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", MANIFEST, "X" });
		// Waits up to about 10 s for X.display, since waitUntilShown calls it and would throw
		// while it is null.
		for (int i = 0; i < 100 && X.display == null; i++)
			Thread.sleep(100);
		waitUntilShown(X.canvas);
	}

	// The display shows a new screen a little later than setCurrent returns.
	static void waitUntilShown(Displayable screen) throws InterruptedException {
		for (int i = 0; i < 100 && X.display.getCurrent() != screen; i++)
			Thread.sleep(100);
	}

	// Live backlight threads, once the count settles at expected or after 6 s: an ended thread
	// stops only when its 5 s sleep is over.
	static int lights(int expected) throws InterruptedException {
		int live = -1;
		// live starts at -1 so the first pass counts without sleeping; 60 passes of 100 ms make
		// the 6 s limit.
		for (int i = 0; i < 60 && live != expected; i++) {
			if (live >= 0)
				Thread.sleep(100);
			live = 0;
			for (Thread thread : Thread.getAllStackTraces().keySet())
				if (thread instanceof X.LightThread && thread.isAlive())
					live++;
		}
		return live;
	}

	// Bounds {left, top, right, bottom} of the pixels in the area that differ from background, or
	// null when there are none.
	static int[] ink(Image image, int background, int x, int y, int w, int h) {
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, x, y, w, h);
		int[] box = null;
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is masked off, so background is given as 0xRRGGBB.
			if ((rgb[i] & 0xffffff) != background) {
				// rgb holds the area row by row: with w = 10, i = 23 is pixel (x + 3, y + 2).
				int px = x + i % w, py = y + i / w;
				if (box == null)
					box = new int[] { px, py, px, py };
				box[0] = Math.min(box[0], px);
				box[1] = Math.min(box[1], py);
				box[2] = Math.max(box[2], px);
				box[3] = Math.max(box[3], py);
			}
		}
		return box;
	}
}
