package org.gwtwidgets.client.wrap;

/**
 * Stand-in for the GWT Widget Library's Callback (org.gwtwidgets.client.wrap): code an Effect runs.
 */
public interface Callback {

	void execute();
}
