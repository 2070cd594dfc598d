import com.samsung.util.LCDLight;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// a tu to vsetko zacina

public class X extends MIDlet {

	/**
	 * Set by the constructor; quitApp and static callers rely on it.
	 */
	static X singleton;
	static WholeGame canvas = null;
	static Display display;
	public static Texts texts = null;
	/**
	 * The backlight thread that startApp started last; pauseApp and destroyApp clear it, and a
	 * thread that is no longer here ends after its current sleep.
	 */
	private volatile LightThread light;

	public X() {
		singleton = this;
		texts = new Texts();

	}
	static class LightThread extends Thread {
		private final X outer;
		LightThread(X outer) {
			this.outer = outer;
		}

		@Override
		public void run() {

			// drzi podsvietenie displeja stale zapnute
			while (outer.light == this) {
				// Light is held for 10 s and renewed every 5 s, so it never lapses between
				// renewals.
				LCDLight.on(10000);

				try {
					Thread.sleep(5000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	private Command backCommand = new Command("Back", Command.BACK, 0);
	private Command exitCommand = new Command("Exit", Command.EXIT, 0);

	public void startApp() {
		// startApp runs again after pauseApp; the canvas is built once and later calls only resume
		// it.
		if (canvas == null) {
			canvas = new WholeGame();
			canvas.removeCommand(exitCommand);
			canvas.removeCommand(backCommand);
		} else {
			canvas.showNotify();
		}
		
		try {
				LightThread lt = new LightThread(this);
				light = lt;
				lt.start();
			
			
			display = Display.getDisplay(singleton);
			display.setCurrent(canvas);
		} catch (Throwable ex) {
		}
		
	}

	public void pauseApp() {
		canvas.hideNotify();
		light = null;
	}

	public void destroyApp(boolean unconditional) {
		light = null;
	}

	static void quitApp() {
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
