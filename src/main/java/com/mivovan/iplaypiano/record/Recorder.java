/*
 * Contract for recorders: start returns whether recording began, and stop ends it.
 */
package com.mivovan.iplaypiano.record;

public interface Recorder {
	public abstract boolean start();
	public abstract void stop();
}
