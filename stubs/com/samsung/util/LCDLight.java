// Stand-in for Samsung's device API (com.samsung.util), which no registry serves: the emulator has
// no backlight, so this only prints each call.
package com.samsung.util;

public class LCDLight {

	public static void on(int duration) {
		System.out.println("LCDLight.on(" + duration + ")");
	}
}
