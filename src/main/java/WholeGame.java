import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// platno hry: zobrazi instrukcie a tlacidlo Quit

public class WholeGame extends Canvas {

	public WholeGame() {
		// Full screen, so the soft keys reach keyPressed and Defines.HEIGHT is the real bottom.
		// Defines is not touched here: X.canvas is set only after this returns.
		setFullScreenMode(true);
		Texts.initFont();
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);

		// Loaded into the shared X.texts.stringBuffer on every paint.
		X.texts.loadInstructionTxt(Texts.IDS_INSTRUCTIONS, X.texts.stringBuffer);
		String text = X.texts.stringBuffer.toString();
		// Starts one font height down, because drawCenterString takes y as the bottom of the text.
		int y = Texts.iFontHeight;
		int start = 0;
		int end;
		// jeden riadok na kazde \n
		while ((end = text.indexOf('\n', start)) >= 0) {
			Texts.drawCenterString(text.substring(start, end), y, g, this, 0);
			y += Texts.iFontHeight;
			start = end + 1;
		}
		// This is the text after the last \n, or all of it when there is none.
		Texts.drawCenterString(text.substring(start), y, g, this, 0);

		Texts.drawRightButton(X.texts.getHashedString(Texts.IDS_QUIT), g, this);
	}

	protected void keyPressed(int keyCode) {
		// prave softtlacidlo
		if (keyCode == -7)
			X.quitApp();
	}

	protected void showNotify() {
		repaint();
	}

	protected void hideNotify() {
		// nothing runs on this screen, so there is nothing to stop
	}
}
