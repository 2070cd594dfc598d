/**
 * Copies the canvas width and height once, when the class loads.
 */
public class Defines {

	static int WIDTH = X.canvas.getWidth();

	static int HEIGHT = X.canvas.getHeight();

}
