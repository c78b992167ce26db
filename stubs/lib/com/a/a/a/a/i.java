// Stand-in for the licensing library (outside code that cannot be had): the licence checker.
// The licence server cannot be had either, so every check is refused.
package com.a.a.a.a;

public class i {

	/** Checks the licence and answers through the callback: always b(), refused. */
	public void a(m callback) {
		callback.b();
	}
}
