/*
 * Shows a completion popup of the field's source items for the label being typed, and writes the
 * chosen item into the field. The popup matches the text between the previous separator and the
 * caret; accepting a hint replaces the tag under the caret through setItem and moves the caret
 * past that tag's separator, and Tab picks the first hint.
 */
package com.dalrivo.swing;

import com.jidesoft.hints.ListDataIntelliHints;
import com.dalrivo.utils.logger.ZLogger;
import com.dalrivo.utils.logger.ZLoggerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

    class ZTagFieldHints<T> extends ListDataIntelliHints {

        private final ZTagField parent;
        private static ZLogger logger = ZLoggerFactory.build(ZTagFieldHints.class);

        public ZTagField getParent() {
            return parent;
        }

        public ZTagFieldHints(ZTagField parent) {
            super(parent, parent.getSourceItems());
            this.parent = parent;
            parent.getActionMap().put("autoselect", autoSelectAction);
            // Tab is taken over to accept the first hint.
            parent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "autoselect");
        }

        @Override
        protected Object getContext() {
            int pos = getTextComponent().getCaretPosition();
            // At offset 0 there is no label before the caret; otherwise, with "ab;cd" and caret 5,
            // the context is "cd".
            if (pos == 0) {
                return "";
            }
            String text = getTextComponent().getText();
            int start = text.lastIndexOf(parent.getSeparator(), pos - 1);
            return text.substring(start + 1, pos);
        }

        @Override
        public void acceptHint(Object hint) {
            if (hint == null) {
                return;
            }
            T selected = (T) hint;
            int caret = getTextComponent().getCaretPosition();
            int tagIndex = parent.convertCaretPositionToTagPosition(caret);
            // setItem rewrites the whole text, so the caret is placed again afterwards, just after
            // the next separator at or past the old caret, or at the end.
            parent.setItem(tagIndex, selected);
            String newText = getTextComponent().getText();
            int separatorIndex = newText.indexOf(parent.getSeparator(), caret);
            getTextComponent().setCaretPosition((separatorIndex == -1) ? newText.length() : separatorIndex + 1);
        }

        public AbstractAction autoSelectAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                logger.debug("clTagChooser: selection in hints occured, validating choosen tag");
                if (isEnabled()) {
                    hideHintsPopup();
                    if (getList().getModel().getSize() > 0) {
                        // Hints are switched off while the chosen item is written in and back on
                        // afterwards.
                        setHintsEnabled(false);
                        acceptHint(getList().getModel().getElementAt(0));
                        setHintsEnabled(true);
                    }
                }
            }
        };
    }
