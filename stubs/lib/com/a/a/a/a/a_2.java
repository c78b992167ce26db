// Stand-in for the licensing library (outside code that cannot be had): the obfuscator that
// keys the licence store to a salt, the package and the device. This stand-in keeps no secret,
// so it obfuscates nothing.
package com.a.a.a.a;

public class a_2 {

	public a_2(byte[] salt, String packageName, String deviceId) {
	}
}
