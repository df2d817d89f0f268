/*
 * Collects ExtendedTooltip settings for one component and passes them to the constructor in build.
 * The defaults are no initial function, which makes the tooltip use the component's own tooltip
 * text, no completion, no merging, and a delay of 1000.
 */
package com.dalrivo.swing;

import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.JComponent;

public class ExtendedTootlipBuilder {
	private final JComponent component;
	private Function<MouseEvent, String> initial  = null;
	private Function<MouseEvent, String> completion = null;
	private boolean merge = false;
	/**
	 * Delay before the completion worker starts. It has no effect when no completion function is
	 * set.
	 */
	private int delay = 1000;

	public ExtendedTootlipBuilder(JComponent component) {
		assert component != null;
		this.component = component;
	}
	public ExtendedTootlipBuilder setInitial(Function<MouseEvent, String> initial) {
		this.initial = initial;
		return this;
	}
	public ExtendedTootlipBuilder setCompletion(Function<MouseEvent, String> completion) {
		this.completion = completion;
		return this;
	}
	public ExtendedTootlipBuilder setMerge(boolean merge) {
		this.merge = merge;
		return this;
	}
	public ExtendedTootlipBuilder setDelay(int delay) {
		this.delay = delay;
		return this;
	}
	public ExtendedTooltip build() {
		return new ExtendedTooltip(component, initial, completion, merge, delay);
	}
}
