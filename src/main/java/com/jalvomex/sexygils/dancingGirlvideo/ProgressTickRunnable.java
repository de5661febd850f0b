/*
 * Runs after ProgressHandler's 50 ms delay and asks it for the next tick.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

class ProgressTickRunnable implements Runnable {
	final ProgressHandler handler;

	ProgressTickRunnable(ProgressHandler parent) {
		handler = parent;
	}

	@Override
	public void run() {
		handler.scheduleTick();
	}

}
