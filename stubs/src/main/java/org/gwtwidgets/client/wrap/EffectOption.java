package org.gwtwidgets.client.wrap;

/**
 * Stand-in for the GWT Widget Library's EffectOption (org.gwtwidgets.client.wrap): a named option of
 * an Effect; the one taken here is "afterFinish", the Callback run when the effect ends.
 */
public class EffectOption {

	private final String name;
	private final Callback value;

	public EffectOption(String name, Callback value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Callback getValue() {
		return value;
	}
}
