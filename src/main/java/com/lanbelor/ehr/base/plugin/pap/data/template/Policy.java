package com.lanbelor.ehr.base.plugin.pap.data.template;

/**
 * A policy of a policy set: its target, rule combining algorithm and the effect of its rule.
 */
public class Policy {

	private String ruleCombiningAlgId;
	private String effect;
	private Target target = new Target();

	public Policy(String ruleCombiningAlgId, String effect) {
		this.ruleCombiningAlgId = ruleCombiningAlgId;
		this.effect = effect;
	}

	public String getRuleCombiningAlgId() {
		return ruleCombiningAlgId;
	}

	public String getEffect() {
		return effect;
	}

	public Target getTarget() {
		return target;
	}

	/** A deep copy: target, attributes and value lists of its own. */
	@Override
	public Policy clone() {
		Policy copy = new Policy(ruleCombiningAlgId, effect);
		copy.target = target.clone();
		return copy;
	}

	@Override
	public String toString() {
		return "Policy[" + target + "]";
	}
}
