/*
 * Callback pair, onStep and passValue, both taking no arguments and returning nothing.
 */
package com.brilario.guoanplus.pedometer;

public interface StepListener {
	
	public void onStep();
	public void passValue();
	
}
