public class Common {

	// A class of this MIDlet: under MicroEmulator only the MIDlet's own classes find resources in
	// its jar.
	static Class _class = X.class;

	/**
	 * Only a request: the VM may skip or delay the collection.
	 */
	static final void garbageCollect() {
		System.gc();
	}
}
