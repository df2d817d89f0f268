/*
 * Lets the user edit an ordered list of items as text, one label per item, each followed by a
 * separator. The list currentItems and the text are kept in step: the document, caret and focus
 * listeners notice typing, pasting, deleting, separator crossings and focus loss, and resolve the
 * label at a tag index through validateTagEntry, mostly deferred with invokeLater. A label becomes
 * the source item with the same toString, a factory-made item, a red DummyItem placeholder, or
 * nothing. refresh then rewrites the whole text from the list with the listeners detached, and
 * registered ItemActionListeners hear of items created, added and removed.
 */
package com.dalrivo.swing;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.apache.log4j.Logger;

public class ZTagField<T> extends JTextPane {

  /**
   * tags are inserted into this list (sorted by ordering) this list may contain
   * nulls
   */
  protected List currentItems = new LinkedList();
  /**
   * Known items offered for selection; getItems appends to it each item it makes from a
   * placeholder.
   */
  protected List<T> sourceItems = new LinkedList<T>();
  /**
   * Source items keyed by toString, so a label resolves only by exact text; null items are left
   * out and, of two items with the same text, the later one wins.
   */
  private Map<String, T> map = new HashMap<String, T>();

  /**
   * Known items use the pane's default style; init derives the unknown style from it with a red
   * foreground.
   */
  protected Style styleKnownItem = null, styleUnknownItem = null;
  /**
   * Null for the constructors without a factory, which also turn off auto-creation and unknown
   * items.
   */
  private final StringBasedFactory<T> factory;

  protected boolean autoCreate = false;

  protected boolean allowNullItem = false;
  
  protected boolean allowUnknownItems = true;
  
  /**
   * Held as a one-character string; split uses it through Pattern.quote, so any character is
   * matched literally, and getSeparator returns its first character.
   */
  private String separator = ";";
  /**
   * Index of the tag the caret was last known to be in; it is the one validated when the caret
   * crosses a separator, focus is lost or items are changed through the public methods.
   */
  protected int currentid = 0;

  /**
   * Set when an edit may have changed a label; while false, validateTagEntry returns true at once,
   * and refresh and each completed validation clear it.
   */
  protected boolean dirty = false;

  /**
   * Snapshot of the text after the last handled change; removeUpdate reads the deleted characters
   * from it, since the document no longer holds them when it is notified.
   */
  private String fulltext;

  protected boolean rebuild = true;
  /**
   * True while the document listener handles an event; refresh and the public item setters throw
   * ConcurentChangeException meanwhile, since they would rewrite the document being notified.
   */
  protected boolean processingeditevent = false;
  private EventListenerList listeners = new EventListenerList();
  private static final Logger logger = Logger.getLogger(ZTagField.class);

  /**
   * Stays null when the Jide hints classes cannot be loaded.
   */
  protected ZTagFieldHints hints = null;

  public ZTagField(StringBasedFactory<T> factory) {
    super();
    // Only checked when assertions are enabled.
    assert factory != null;
    this.factory = factory;
    init();
  }

  public ZTagField(List<T> sourceitems, StringBasedFactory<T> factory) {
    this(factory);
    this.setSourceItems(sourceitems);
  }

  public ZTagField() {
    super();
    this.factory = null;
    // With no factory, labels that match no source item can be neither created nor kept as
    // placeholders.
    this.setAllowUnknownItems(false);
    this.setAutoCreate(false);
    init();
  }

  public ZTagField(List<T> sourceitems) {
    this();
    this.setSourceItems(sourceitems);
  }

  protected void init() {
    styleKnownItem = this.getStyle(StyleContext.DEFAULT_STYLE);
    // The unknown style inherits every attribute of the default style except the red foreground.
    styleUnknownItem = addStyle("unknown", styleKnownItem);
    StyleConstants.setForeground(styleUnknownItem, Color.red);
    // Binding Enter to an action name with no action stops the pane from inserting a line break,
    // which would otherwise become part of a label.
    getInputMap().put(KeyStroke.getKeyStroke((char) KeyEvent.VK_ENTER, 0), "none");
    addListeners();
    installHints();
  }

  public boolean installHints() {
    try { //check sur la disponibilité de la bibliothcèque Jide
      // Probing for one Jide class decides whether the hints popup can be built; without it the
      // field works with no completion.
      Class.forName("com.jidesoft.hints.ListDataIntelliHints");
    } catch (ClassNotFoundException ex) {
      return false;
    }

    hints = new ZTagFieldHints(this);
    return true;
  }
  
  public void setSourceItems(List<T> sourceitems){
    assert sourceitems != null;
    this.sourceItems = sourceitems;
    // The lookup map is rebuilt from scratch, so labels of source items no longer in the list stop
    // resolving.
    this.map.clear();
    for(T t : sourceitems)
      if(t!=null)
        this.map.put(t.toString(), t);
    // The completion popup is pointed at the new list too.
    if(hints != null)
      hints.setCompletionList(sourceitems);
  }
  
  public List<T> getSourceItems(){
    return sourceItems;
  }

  /**
   * refresh detaches these three listeners while it rewrites the text and reattaches them
   * afterwards, so its own insertions raise no edit events.
   */
  private void addListeners() {
    this.addCaretListener(caretListener);
    this.getStyledDocument().addDocumentListener(documentListener);
    this.addFocusListener(focusListener);
  }

  private void removeListeners() {
    this.removeCaretListener(caretListener);
    this.getStyledDocument().removeDocumentListener(documentListener);
    this.removeFocusListener(focusListener);
  }

  /* ****************************************************************************************
   * 
   * PROTECTED ADN PRIVATE INTERNAL LISTENERS *
   ****************************************************************************************
   */
  protected CaretListener caretListener = new CaretListener() {

    // Caret mark seen by the previous event, starting at 0.
    int lastpos = 0;

    @Override
    public void caretUpdate(CaretEvent e) {
      int prevpos = lastpos;
      lastpos = e.getMark();
      if (prevpos == lastpos) {
        return; //mofication du caret sans déplacements
      }
      String movedover = null;
      // The span between the old and new positions is taken in either direction; a move from 7
      // back to 2 gives start 2 and distance 5.
      int distance = prevpos - lastpos;
      int start = lastpos;
      if (lastpos < prevpos) {
        distance = prevpos - lastpos;
        start = lastpos;
      } else {
        distance = lastpos - prevpos;
        start = prevpos;
      }
      try {
        movedover = ((JTextPane) e.getSource()).getStyledDocument().getText(start, distance);
      } catch (BadLocationException ex) {
        return;
      }
      // Moves within one label are ignored; only a move that passes over a separator can leave the
      // current tag.
      if (movedover.indexOf(separator) == -1) {
        return; //le séparateur n'est pas inclu dans le défilement du curseur
      }

      // With text "a;bc;" and the caret moving from 1 to 4, the span ";bc" holds a separator and
      // the new tag index is 1, so if currentid is 0, tag 0 is validated.
      int nexttagid = convertCaretPositionToTagPosition(lastpos);
      if (nexttagid != currentid) {
        // currentid is copied because it may change before the deferred validation runs, and
        // validation is deferred so the text rewrite happens after the current event has been
        // handled.
        final int tocheckid = currentid;
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {

            validateTagEntry(tocheckid, true);
            // The tag index is recomputed after refresh has rewritten the text.
            currentid = convertCaretPositionToTagPosition(getCaretPosition());
          }
        });
      }

    }
  };
  protected DocumentListener documentListener = new DocumentListener() {

    @Override
    public void insertUpdate(DocumentEvent e) {
      processingeditevent = true;
      String txt = null;
      try {
        // The inserted text is read back from the document, which already holds it.
        txt = e.getDocument().getText(e.getOffset(), e.getLength());
      } catch (BadLocationException ex) {
        processingeditevent = false;
        return;
      }
      if (logger.isTraceEnabled()) {
        if (e instanceof PropagateDocumentEvent)
        {
          logger.trace("TagEditor: propagatedInsertUpdate :  -- " + txt);
        } else {
          logger.trace("TagEditor: insertUpdate :  -- " + txt);
        }
      }

      // Refreshed before the character in front of the insertion is checked below.
      _updateFullText();
      // An insertion longer than one character is handled as a paste: the whole text is reparsed
      // later, and processingeditevent stays true until that runnable clears it, right before
      // processPaste calls refresh.
      if (txt.length() > 1) {
        logger.trace("TagEditor: invokeLater processPaste");
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
            processingeditevent = false;
            processPaste();

          }
        });
        return;
      }
      // A typed separator alone changes no label; any other single character makes the current
      // label need checking.
      if (txt.indexOf(separator) == -1) {
        dirty = true;
      }
      if (logger.isTraceEnabled()) {
        logger.trace("TagEditor: insertUpdate: single character entered : \"" + txt + "\"");
        logger.trace("\t=> should we recheck tag at cursor ? " + (dirty ? "yes" : "no"));
        Document doc = e.getDocument();
        logger.trace("Now full text is " + getFullText(doc));
      }
      // Typing at offset 0 or right after a separator starts a new label, so a null slot is
      // inserted at its tag index, capped at the list size, to keep later items aligned with later
      // labels; typing "x" at offset 0 of "a;" puts the null at index 0.
      if (e.getOffset() == 0 || separator.equals(fulltext.substring(e.getOffset() - 1, e.getOffset()))) {
        currentItems.add(Math.min(convertCaretPositionToTagPosition(e.getOffset()), currentItems.size()), null);
      }
      processingeditevent = false;
      logger.trace("TagEditor: invokeLater validateTagEntry. Currentid=" + currentid + ", CaretPosition="+getCaretPosition());
      // Deferred validation without creation: an unknown label still being typed is left alone and
      // only resolved once the caret leaves it or focus is lost.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          validateTagEntry(currentid, false);
          currentid = convertCaretPositionToTagPosition(getCaretPosition());
        }
      });

    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      processingeditevent = true;
      logger.trace("TagEditor: removeUpdate : starting " + e.getOffset() + " for " + e.getLength());
      // Removed text comes from the snapshot, since the document no longer holds it; a removal
      // with no separator just marks the label dirty.
      String txt = fulltext.substring(e.getOffset(), e.getOffset() + e.getLength());
      logger.trace("TagEditor: removeUpdate : " + txt);
      dirty = true;
      if (txt.indexOf(separator) == -1) {
        _updateFullText();
        processingeditevent = false;
        return;
      }
      // Both tag indices are computed on the text as it was before the removal.
      int deleteStart = convertCaretPositionToTagPosition(fulltext, e.getOffset());
      int deleteEnd = convertCaretPositionToTagPosition(fulltext, e.getOffset() + e.getLength());
      // A range that reaches the last tag's trailing separator yields an index equal to the list
      // size; removing offset 1 of "a;" gives 0 and 1 with one item, so the end is lowered to 0.
      if (currentItems.size() == deleteEnd) {
        logger.trace("TagEditor: removeUpdate: Je force le [a] à [a]-1, car [de]=" + deleteStart + ", [a]=" + deleteEnd + ", [nb tags]=" + currentItems.size());
        deleteEnd--;
      }
      currentid = convertCaretPositionToTagPosition(e.getOffset());
      // Walking backward keeps the indices still to visit valid; every tag in the range after the
      // first is dropped, while the first slot becomes null so the deferred validation resolves
      // its remaining label again. Removing ";b" from "a;b;c;" drops b and empties slot 0, which
      // is then resolved from "a".
      for (int i = deleteEnd; i >= deleteStart; i--) {
        Object item = currentItems.get(i); //do NOT remove at this time, for fireItemUpdate to retrieve and event propagation...
        if (i != deleteStart) {
          currentItems.remove(i);
        } else {
          currentItems.set(i, null);
        }
        // Null slots and placeholders are never reported to listeners.
        if (item != null && !(item instanceof DummyItem)) {
          fireItemUpdated((T) item, ItemActionEvent.REMOVED);
        }
      }
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          validateTagEntry(currentid, false);
        }
      });
      _updateFullText();
      processingeditevent = false;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
      logger.trace("TagEditor: changedUpdate : " + e.toString());
    }
  };
  protected FocusListener focusListener = new FocusAdapter() {

    public void focusLost(FocusEvent e) {
      // Losing focus validates the current tag with creation allowed.
      validateTagEntry(currentid);
    }
  };

  /* ****************************************************************************************
   * 
   * PROTECTED ADN PRIVATE INTERNAL UTILITIES *
   ****************************************************************************************
   */
  protected void processPaste() {
    //TODO: analyser le document courant, et rassembler les séparateurs et items qualifiés existant entre le doublons les deux séparateurs.
    //VERIFIER QUE LE STYLE DES TAG ACCOLES A LA CKIQUETTE EST BIEN CELUI DES TAGS CONNUS (voir comment le forcer ?)
    logger.trace("TagEditor: processPaste");
    // The whole text is reparsed into a fresh list; split with limit 0 drops trailing empty
    // strings, and empty labels between doubled separators are skipped.
    String text = this.getText();
    String[] parts = text.split(Pattern.quote(separator), 0);
    // The old list is kept so that events can be worked out by comparing both lists.
    List previousItems = currentItems;
    currentItems = new LinkedList();

    int index = 0;
    for (String candidate : parts) {
      logger.trace("Analysing this label: \"" + candidate + "\"");
      if (!"".equals(candidate)) {
        boolean created = false;
        Object selection = map.get(candidate);
        if (selection == null) {
          if (autoCreate) {
            logger.debug("Don't know this label, and creation is requested  => go for creation of new tag");
            selection = factory.createByString(candidate);
            created = true;
          } else if (allowUnknownItems) {
            logger.debug("Don't know this label, and creation is not allowed  => go for dummy tag");
            selection = new DummyItem(candidate);
          } else {
            logger.debug("Don't know this label, and nor creation nor dummy tags are allowed  => go for... nothing !");
            selection = null;
          }
        }
        if (selection != null) {
          logger.debug("Validation lead to this tag: \"" + selection.toString() + "\", about to re-place it at desired index");
          logger.trace("Before full text was : " + getFullText());
          // index only advances for resolved labels, so a label that resolves to nothing
          // disappears and those after it move up.
          placeTagAt(selection, index++);
          logger.trace("After full text is : " + getFullText());
          // A known item counts as added only if the previous list held no equal item;
          // placeholders are not reported.
          if (created) {
            fireItemUpdated((T) selection, ItemActionEvent.CREATED);
          } else if (!previousItems.contains(selection) && !(selection instanceof DummyItem)) {
            fireItemUpdated((T) selection, ItemActionEvent.ADDED);
          }
        }
      }
    }
    // Items that were in the old list but are absent from the new one are reported as removed.
    for (Object previous : previousItems) {
      if (previous != null && !(previous instanceof DummyItem) && !currentItems.contains(previous)) {
        fireItemUpdated((T) previous, ItemActionEvent.REMOVED);
      }
    }
    // refresh rewrites the text from the new list, so unresolved labels vanish from the field and
    // placeholders turn red.
    refresh();
    dirty = false;
  }

  protected boolean validateTagEntry(int index, boolean create) {
    boolean created = false;
    logger.trace("TagEditor: validate tag at index = " + index + (create ? " and create if allowed" : ""));
    if (!dirty) {
      logger.trace("No modification => validation is ok");
      return true; /*
       * rien à faire: la validation a tjs eu lieu !
       */
    }
    rebuild = true;
    String label = "";
    Object selection = null;
    String text = getText();
    String[] parts = text.split(Pattern.quote(separator), 0);
    // An index equal to the label count, when the text ends with a separator, is the empty slot
    // after the last separator; with "a;b;" split gives two labels and index 2 yields an empty
    // label. Any larger index is only logged and also yields an empty label.
    if (index == parts.length && text.endsWith(separator)) {
      label = ""; //simple séparateur ajouté
    } else if (index < parts.length) {
      label = parts[index];
    } else {
      logger.warn("TagEditor: cannot validate tag at index " + (index + 1) + " because no tag found at that index within text \"" + text + "\" !!!");
    }
    logger.trace("Found this label: \"" + label + "\"");
    // An empty label resolves to nothing and clears the slot at the index, if the list has one.
    if (!"".equals(label)) {
      selection = map.get(label);
      if (selection == null) {
        if (create) {
          if (autoCreate) {
            logger.debug("Don't know this label, and creation is requested  => go for creation of new tag");
            selection = factory.createByString(label);
            created = true;
          } else if (allowUnknownItems) {
            logger.debug("Don't know this label, and creation is not allowed  => go for dummy tag");
            selection = new DummyItem(label);
          } else {
            logger.debug("Don't know this label, and nor creation nor dummy tags are allowed  => go for... nothing !");
            selection = null;
          }
        } else {
          // Without creation, an unknown label fails early, leaving the list, the text and the
          // dirty flag as they were.
          logger.trace("Don't know this label, but no creation requested => validation failed");
          return false;
        }
      }
    }
    if (selection != null) {
      logger.debug("Validation lead to this tag: \"" + selection.toString() + "\", about to re-place it at desired index");
      logger.trace("Before full text was : " + getFullText());
      placeTagAt(selection, index);
      logger.trace("After full text is : " + getFullText());
    } else if (index < currentItems.size()) {
      logger.debug("Validation lead to no valid tag: removing current tag at desired index");
      Object old = currentItems.remove(index);
      if (old != null && !(old instanceof DummyItem)) {
        fireItemUpdated((T) old, ItemActionEvent.REMOVED);
      }

    }
    // Events are fired only after refresh and the dirty reset, so listeners see the rebuilt text.
    refresh();

    dirty = false;
    if (created) {
      fireItemUpdated((T) selection, ItemActionEvent.CREATED);
    } else if (selection != null && !(selection instanceof DummyItem)) {
      fireItemUpdated((T) selection, ItemActionEvent.ADDED);
    }
    // True when the label resolved to an item or placeholder.
    return selection != null;
  }

  protected boolean validateTagEntry(int index) {
    // Validation from focus loss and the public methods allows creation.
    return validateTagEntry(index, true);
  }

  /**
   * An index at or past the end appends instead of leaving a gap, so the item lands at position
   * size rather than at the index asked for.
   */
  private void placeTagAt(Object selected, int index) {
    if (index >= currentItems.size()) {
      currentItems.add(selected);
    } else {
      currentItems.set(index, selected);
    }
  }

  /* ****************************************************************************************
   * 
   * ITEMS SET/RETRIEVAL *
   ****************************************************************************************
   */
  public void setItems(T[] items) {
    // Replaces the list wholesale and rewrites the text; no item events are fired, and a null
    // array simply empties the field.
    if (processingeditevent)
      throw new ConcurentChangeException();
    currentItems.clear();
    if (items != null) {
      currentItems.addAll(Arrays.asList(items));
    }
    rebuild = true; //??? really useful ????
    this.refresh();
  }

  public void addItem(T... items) {
    if (processingeditevent)
      throw new ConcurentChangeException();
     // A pending edit is validated first so the list matches the text before items are appended.
     this.validateTagEntry(currentid); //expcetionnellement, il faut qu'on ait un truc qui fonctionne !
     for(T item:items) {
        if (item != null) {
          // Nulls and items already present, compared with equals, are skipped; each newly
          // appended item is reported as added.
          if (currentItems.indexOf(item) > -1) {
            continue;
          }
          currentItems.add(item);
          rebuild = true; //ATTENTION: cad faire if(old!=item) bidule
          fireItemUpdated(item, ItemActionEvent.ADDED);
        }
     }
     this.refresh();
   }

   public void removeItem(T... items) {
    if (processingeditevent)
      throw new ConcurentChangeException();
     this.validateTagEntry(currentid);
     for(T item : items) {
        // List.remove drops only the first equal item, and only an item actually found is reported
        // as removed.
        if (item != null && currentItems.remove(item)) {
          fireItemUpdated(item, ItemActionEvent.REMOVED);
        }
     }
     rebuild = true; //ATTENTION: cad faire if(old!=item) bidule
     this.refresh();
   }

  public void setItem(int index, T item) {
    if (processingeditevent)
      throw new ConcurentChangeException();
    try {
      Object old = null;
      // An index past the end leaves old null, and placeTagAt then appends.
      try {  //TODO: avoid exception raising !
        old = currentItems.get(index);
      } catch (IndexOutOfBoundsException e) {
      }

      placeTagAt(item, index);
      if (old != null && !(old instanceof DummyItem)) {
        fireItemUpdated((T) old, ItemActionEvent.REMOVED);
      }
      // A null item empties the slot and refresh then drops it, with no added event.
      if (item != null) {
        fireItemUpdated(item, ItemActionEvent.ADDED);
      }
    } catch (IndexOutOfBoundsException ex) {
      // A negative index makes placeTagAt call set, whose exception lands here; the finally block
      // still refreshes.
      System.err.println(ex.toString());
    } finally {
      rebuild = true; //ATTENTION: cad faire if(old!=item) bidule
      this.refresh();
    }
  }
  /**
   * The array returned by the last getItems call.
   */
  T[] arrItems = null;

  public T[] getItems() {

    // The backward pass lets removals happen without skipping entries: nulls go unless
    // allowNullItem is set, and each placeholder is turned into a real item by the factory, added
    // to the source items and reported as created, or dropped when the factory returns null.
    for (int i = currentItems.size() - 1; i >= 0; i--) {
      Object tag = currentItems.get(i);
      if (tag == null && !allowNullItem) {
        currentItems.remove(i); //suppression if that doesn't match and mode !allowNullItem
      }
      if (tag instanceof DummyItem) {              //todo: par défaut ne doit pas se produire (cf. knownItem to null option in constructor)
        tag = factory.createByString(tag.toString());
        if (tag != null) {
          currentItems.set(i, tag);
          sourceItems.add((T) tag);
          fireItemUpdated((T) tag, ItemActionEvent.CREATED);
        } else {
          currentItems.remove(i);
        }
      }
    }
    // the array's type is the closest class common to the items (or to the source items when
    // there are none), so that the caller can hold it as an array of T
    Class<?> type = null;
    for (Object tag : currentItems.isEmpty() ? sourceItems : currentItems) {
      if (type == null && tag != null)
        type = tag.getClass();
      // The type climbs superclasses until it covers each item, ending at Object at worst; Integer
      // and Long items give Number.
      while (tag != null && !type.isInstance(tag))
        type = type.getSuperclass();
    }
    // toArray with an empty array of that type returns an array with that component type; with no
    // items and no source items it is an Object array.
    arrItems = (T[]) currentItems.toArray((Object[]) Array.newInstance(type == null ? Object.class : type, 0));
    rebuild = false;
    return arrItems;
  }

  /* ****************************************************************************************
   * 
   * INTERNAL TAGS DISPLAY and DOCUMENT EXPLORATION *
   ****************************************************************************************
   */
  /**
   * Rebuilds the text display from the current items, with the listeners
   * detached while doing so.
   */
  protected void refresh() {
    if (processingeditevent) //should never happen.. !!!
    {
      throw new ConcurentChangeException();
    }
    StyledDocument doc = this.getStyledDocument();
    removeListeners();
    // The text is cleared and rebuilt as label plus separator for every item, so [a, b] becomes
    // "a;b;", with placeholders in red.
    setText(null);
    int pos = 0;
    for (int i = 0; i < currentItems.size(); i++) {
      try {
        Object item = currentItems.get(i);
        // Null slots are removed from the list itself, and i is stepped back so the entry that
        // moved into the slot is not skipped.
        if (item == null) //remove all null items
        {
          currentItems.remove(i);
          i--;
          continue;
        }
        String str = item.toString();
        doc.insertString(pos, str, (item instanceof DummyItem) ? styleUnknownItem : styleKnownItem);
        pos += str.length();
        doc.insertString(pos++, separator, styleKnownItem);
      } catch (BadLocationException ex) {
        System.err.println(ex.toString());
      }
    }
    // After the rebuild the current tag is derived from the caret, the edit state is reset and the
    // snapshot refreshed, all before the listeners come back.
    currentid = convertCaretPositionToTagPosition(getCaretPosition());
    dirty = false;
    _updateFullText();
    addListeners();
  }

  private void _updateFullText() {
    fulltext = getFullText();
  }

  public int convertCaretPositionToTagPosition(int caret) {
    return convertCaretPositionToTagPosition(getText(), caret);
  }

  /**
   * Counts the separators strictly before the caret: in "ab;cd;" caret 2 gives 0 and caret 3 gives
   * 1; text with no separator gives 0.
   */
  public int convertCaretPositionToTagPosition(String intext, int caret) {
    int pos = -1;
    int nb = -1;
    do {
      nb++;
      pos = intext.indexOf(separator, pos + 1);
    } while (pos >= 0 && pos < caret);
    return nb;
  }

  private String getFullText() {
    return getFullText(getDocument());
  }

  /**
   * Reads from the start to the end position, which for Swing documents includes the implied
   * trailing newline, so the snapshot is one character longer than getText.
   */
  private String getFullText(Document doc) {
    try {
      return doc.getText(doc.getStartPosition().getOffset(), doc.getEndPosition().getOffset());
    } catch (BadLocationException ex) {
      logger.error("while retrieving document text", ex);
      return ex.getMessage();
    }
  }
  /* ****************************************************************************************
   * 
   * Various function
   * 
   ****************************************************************************************
   */

  private static class DummyItem {

    /**
     * Label of a placeholder for text that matches no source item; it is shown in red, never
     * reported to listeners, and getItems turns it into a real item.
     */
    private String label;

    public DummyItem(String label) {
      this.label = label;
    }

    public String toString() {
      return label;
    }
  }

  /**
   * When autoCreate is enabled, the tagField will create items corresponding
   * to unknown typed or pasted labels using the factory.
   *
   * @param auto
   */
  public void setAutoCreate(boolean auto) {
    this.autoCreate = auto;
  }

  public void setAllowNullItem(boolean allow) {
    this.allowNullItem = allow;
  }

  /**
   * If true, the component can store tags that don't match any known object
   * (i.e. not present in source objects list).
   *
   * @param allowUnknownItems
   */
  public void setAllowUnknownItems(boolean allowUnknownItems) {
    this.allowUnknownItems = allowUnknownItems;
  }

  /**
   * set the item separator
   *
   * @param separator
   */
  public void setSeparator(char separator) {
    // The current tag is validated under the old separator before the switch, then refresh
    // rewrites every separator with the new one.
    this.validateTagEntry(currentid);
    this.separator = Character.toString(separator);
    this.refresh();
  }

  public boolean isAutoCreate() {
    return autoCreate;
  }

  public boolean isAllowNullItem() {
    return allowNullItem;
  }
  
    public boolean isAllowUnknownItems() {
    return allowUnknownItems;
  }

  public char getSeparator() {
    return separator.charAt(0);
  }

  public void addActionItemListener(ItemActionListener<T> listener) {
    listeners.add(ItemActionListener.class, listener);
  }

  public void removeActionItemListener(ItemActionListener<T> listener) {
    listeners.remove(ItemActionListener.class, listener);
  }

  protected void fireItemUpdated(T item, int type) {
    // Listeners are called one after another on the calling thread, each with the same event.
    ItemActionEvent event = new ItemActionEvent<T>(this, item, type);
    for (ItemActionListener l : listeners.getListeners(ItemActionListener.class)) {
      l.itemUpdated(event);
    }
  }

  /**
   * Thrown by refresh and the public item setters when called while the document listener is
   * handling an event.
   */
  public static class ConcurentChangeException extends RuntimeException {

    public ConcurentChangeException() {
      super("Attempt to edit items while keyboard events being processed");
    }
  }

  /**
   * A DocumentEvent carrying only offset, length, document and type; insertUpdate checks for it
   * just to label its trace output, and asking it for element changes throws.
   */
  public static class PropagateDocumentEvent implements DocumentEvent {

    int offset;
    int length;
    Document document;
    EventType type;

    public PropagateDocumentEvent(int offset, int length, Document document,
            EventType type) {
      super();
      this.offset = offset;
      this.length = length;
      this.document = document;
      this.type = type;
    }

    @Override
    public int getOffset() {
      return offset;
    }

    @Override
    public int getLength() {
      return length;
    }

    @Override
    public Document getDocument() {
      return document;
    }

    @Override
    public EventType getType() {
      return type;
    }

    @Override
    public ElementChange getChange(Element elem) {
      throw new UnsupportedOperationException();

    }
  }
}
