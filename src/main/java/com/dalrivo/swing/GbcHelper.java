/*
 * A GridBagConstraints with chainable setters, so the constraints for one cell can be built in a
 * single expression. It starts from a grid position and an optional span. Each setter assigns
 * fields and returns this, and any field not set keeps its GridBagConstraints default.
 */
package com.dalrivo.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GbcHelper extends GridBagConstraints {
	public GbcHelper(int gridx, int gridy) {
		super();
		this.gridx = gridx;
		this.gridy = gridy;
	}
	public GbcHelper(int gridx, int gridy,int gridwidth, int gridheight) {
		super();
		this.gridx = gridx;
		this.gridy = gridy;
		this.gridwidth = gridwidth;
		this.gridheight = gridheight;
	}
	public GbcHelper setAnchor(int anchor) {
		this.anchor = anchor;
		return this;
	}
	public GbcHelper setFill(int fill) {
		this.fill = fill;
		return this;
	}
	public GbcHelper setWeight(double weightx,double weighty) {
		this.weightx = weightx;
		this.weighty = weighty;
		return this;
	}
	public GbcHelper setInsets(int distance) {
		// The same margin is used on all four sides, and a new Insets object is assigned on each
		// call.
		this.insets=new Insets(distance, distance, distance, distance);
		return this;
	}
	public GbcHelper setInsets(int top, int left, int bottom, int right) {
		this.insets=new Insets(top,left,bottom,right);
		return this;
	}
	public GbcHelper setIpad(int ipadx,int ipady) {
		this.ipadx = ipadx;
		this.ipady = ipady;
		return this;
	}
}
