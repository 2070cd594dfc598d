import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

// Quitting ends the MIDlet, so it runs in a JVM of its own (see the pom).
public class QuitTest {

	@BeforeClass
	public static void start() throws Exception {
		Midlet.start();
	}

	@Test
	public void rightSoftKeyEndsTheMidlet() throws Exception {
		// Any key but -7 must leave the MIDlet running.
		X.canvas.keyPressed(-6);
		assertNotNull(MIDletBridge.getMIDletContext(X.singleton));
		X.canvas.keyPressed(-7);
		assertNull(MIDletBridge.getMIDletContext(X.singleton));
		assertEquals(0, Midlet.lights(0));
	}
}
