/*
 * Immutable pair of a material and a flag, posted on the EventBus by OperateMaterial after a
 * successful action.
 */
package com.mivefen.student.material.model;

public class MaterialEvent {

	private Material material;
	private int mFlag;

	public MaterialEvent(Material material, int flag) {
		this.material = material;
		this.mFlag = flag;
	}

	public Material getMaterial() {
		return material;
	}

	public int getFlag() {
		return mFlag;
	}
}
