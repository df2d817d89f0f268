/*
 * Extends JComboBox so that each item is shown through a JLabel held by a clComboBoxModel, built
 * here from arrays of objects, ints or floats. Each array constructor first builds the matching
 * JLabel array with a static makeJLabels helper and pairs it with the items in a new model. It
 * then ends in the model-and-alignment constructor, which installs a clComboBoxRenderer. setModel
 * rejects every other model type, and the renderer relies on this when it casts the model to look
 * up labels.
 */
package com.dalrivo.swing;

import java.text.Format;
import java.util.function.Function;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class clComboBox<V> extends JComboBox<V> {
  public clComboBox(V[] items)
    throws IllegalArgumentException {
    // Labels come from each item's toString(), with "--" shown for a null item.
    this(items, makeJLabels(items));
  }

  public clComboBox(V[] items, Function<V, JLabel> convertor)
    throws IllegalArgumentException {
    this(items, makeJLabels(items, convertor));
  }

  public clComboBox(V[] items, Format format)
    throws IllegalArgumentException {
    this(items, makeJLabels(items, format));
  }

  public clComboBox(int[] items)
    throws IllegalArgumentException {
    // The ints are boxed into Integers so the model can map them to their labels; e.g. {1, 2}
    // gives items 1 and 2 labelled "1" and "2".
    this(makeInteger(items), makeJLabels(items));
  }

  public clComboBox(float[] items)
    throws IllegalArgumentException {
    // The floats are boxed into Floats; e.g. {0.5f, 2f} gives the labels "0.5" and "2.0" from
    // Float.toString.
    this(makeInteger(items), makeJLabels(items));
  }

  public clComboBox(Object[] items, JLabel[] labels)
    throws IllegalArgumentException {
    this(new clComboBoxModel(items, labels));
  }

  public clComboBox(int[] items, JLabel[] labels)
    throws IllegalArgumentException {
    this(makeInteger(items), labels);
  }

  public clComboBox(float[] items, JLabel[] labels)
    throws IllegalArgumentException {
    this(makeInteger(items), labels);
  }

  public clComboBox() {
    // Starts with no items; a filled clComboBoxModel can be set later through setModel.
    this(new clComboBoxModel.EmptyComboBoxModel());
  }

  public clComboBox(clComboBoxModel model) {
    this(model, SwingConstants.CENTER);
  }

  public clComboBox(clComboBoxModel model, int alignement) {
    // JComboBox's constructor hands the model to the overridden setModel, which accepts it because
    // it is a clComboBoxModel.
    super(model);

    clComboBoxRenderer r = createRenderer(alignement);
    setRenderer(r);
  }

  protected final clComboBoxRenderer createRenderer(int alignement) {
    return new clComboBoxRenderer(this, alignement);
  }

  public void setModel(ComboBoxModel<V> model)
    throws ClassCastException, IllegalArgumentException {
    // Throws ClassCastException instead of accepting a model in which the renderer could not look
    // up labels.
    if (!(model instanceof clComboBoxModel))
      throw new ClassCastException("Invalid model (found " + model.getClass().toString() + " instead of clComboBoxModel)");
    super.setModel(model);
  }

  static String[] makeLabels(Object[] items) {
    String[] labels = new String[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = items[i].toString();
    return labels;
  }

  static JLabel[] makeJLabels(float[] items) {
    JLabel[] labels = new JLabel[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = new JLabel(Float.toString(items[i]));
    return labels;
  }

  static JLabel[] makeJLabels(int[] items) {
    JLabel[] labels = new JLabel[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = new JLabel(Integer.toString(items[i]));
    return labels;
  }

  static JLabel[] makeJLabels(Object[] items) {
    JLabel[] labels = new JLabel[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = new JLabel(items[i] != null ? items[i].toString() : "--");
    return labels;
  }

  static <T> JLabel[] makeJLabels(T[] items, Function<T, JLabel> convertor) {
    JLabel[] labels = new JLabel[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = convertor.apply(items[i]);
    return labels;
  }

  static <T> JLabel[] makeJLabels(T[] items, Format format) {
    JLabel[] labels = new JLabel[items.length];
    for (int i = 0; i < items.length; i++)
      labels[i] = new JLabel(format.format(items[i]));
    return labels;
  }

  static Float[] makeInteger(float[] items) {
    Float[] Is = new Float[items.length];
    for (int i = 0; i < items.length; i++)
      Is[i] = items[i];
    return Is;
  }

  static Integer[] makeInteger(int[] items) {
    Integer[] Is = new Integer[items.length];
    for (int i = 0; i < items.length; i++)
      Is[i] = items[i];
    return Is;
  }
}
