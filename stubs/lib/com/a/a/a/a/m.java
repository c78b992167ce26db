// Stand-in for the licensing library (outside code that cannot be had): its licence callback.
package com.a.a.a.a;

/**
 * Receives the answer of a licence check.
 */
public interface m {

	/** The licence allows access. */
	void a();

	/** The licence refuses access. */
	void b();

	/** The check could not be made. */
	void c();
}
