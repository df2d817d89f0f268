/*
 * Adds to DefaultComboBoxModel a map from each item to the JLabel that displays it, while the
 * inherited model keeps the item list and the selection. Each constructor fills both from the same
 * items, and the renderers call getLabel for every cell they paint.
 */
package com.dalrivo.swing;

import com.dalrivo.utils.logger.ZLogger;
import com.dalrivo.utils.logger.ZLoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class clComboBoxModel<V> extends DefaultComboBoxModel {
  private final List<V> items;
  private final Map<V, JLabel> labels;
  private static ZLogger logger = ZLoggerFactory.build(clComboBoxModel.class);

  public clComboBoxModel(V[] items, JLabel[] labels)
    throws IllegalArgumentException {
    super(items);
    // Labels are passed twice, so only the item and label counts are compared; a mismatch throws
    // before any field is set.
    Validate(items, labels, labels);

    this.items = Arrays.asList(items);
    this.labels = new LinkedHashMap<>(items.length);
    // LinkedHashMap keeps the items in order; if an item appears twice, the later label is the one
    // stored for it.
    for (int i = 0; i < items.length; i++)
      this.labels.put(items[i], labels[i]);
  }

  public clComboBoxModel(Map<V, JLabel> data) {
    super(data.keySet().toArray());
    this.items = new ArrayList<>(data.keySet());
    // The caller's map is kept as it is, so later changes to that map change the labels that
    // getLabel returns.
    this.labels = data;
  }

  public clComboBoxModel(Vector<V> items, Vector<JLabel> labels)
    throws IllegalArgumentException {
    super(items);
    if (items.size() != labels.size())
      throw new IllegalArgumentException("It should have the same number of items and labels");

    this.items = items;
    this.labels = new LinkedHashMap<>(items.size());
    for (int i = 0; i < items.size(); i++)
      this.labels.put(items.get(i), labels.get(i));
  }

  static void Validate(Object[] items, Object[] labels, Object[] icons)
    throws IllegalArgumentException {
    if (items.length != labels.length || items.length != icons.length)
      throw new IllegalArgumentException("There sould be the same number of items and labels and icons");
  }

  public JLabel getLabel(V key) {
    JLabel label = null;
    
    try {
      label = labels.get(key);
    }
    catch (Exception ex) {
      logger.error("Failed to get clComboBox label", ex);
    }

    // Never returns null: a missing entry, or a lookup that threw and was logged, yields a new
    // label such as "?? 42" for key 42.
    if (label == null)
      label = new JLabel("?? " + String.valueOf(key));
    return label;
  }
  
  public static class EmptyComboBoxModel<V> extends clComboBoxModel<V> {
    public EmptyComboBoxModel() {
      super(new Vector<V>(0), new Vector<JLabel>(0));
    }
  }  
}
