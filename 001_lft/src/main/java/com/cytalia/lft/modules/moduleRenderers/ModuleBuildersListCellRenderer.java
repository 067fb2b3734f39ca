/*
 * Draws module builder entries in a list using one reused panel with an icon label and a text
 * label. The panel is filled from the builder's presentable name, description (as a tooltip) and
 * icon.
 */
package com.cytalia.lft.modules.moduleRenderers;

import com.cytalia.lft.modules.wizards.LeanFtModuleBuilder;
import com.intellij.ui.Gray;
import com.intellij.ui.JBColor;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class ModuleBuildersListCellRenderer implements ListCellRenderer {
    private final JPanel cell;
    private JLabel textLabel;
    JLabel imageLabel;

    public ModuleBuildersListCellRenderer() {
        this.cell = new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.textLabel = new JLabel("", SwingConstants.LEFT);
        this.imageLabel = new JLabel();
        this.cell.add(this.imageLabel);
        this.cell.add(this.textLabel);
    }

    /**
     * Each value is cast to LeanFtModuleBuilder without a check. The same panel is returned for
     * every row, so every property is set again on each call to avoid carrying over the previous
     * row's look.
     */
    public Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        this.textLabel.setText(((LeanFtModuleBuilder) value).getPresentableName());
        this.cell.setToolTipText(((LeanFtModuleBuilder) value).getDescription());
        this.cell.setOpaque(true);
        if (isSelected) {
            this.cell.setForeground(jList.getSelectionForeground());
            this.cell.setBackground(jList.getSelectionBackground());
            // Selected text is white in a light theme and gray 187 in a dark one; unselected text
            // is black in a light theme and the same gray in a dark one.
            this.textLabel.setForeground(new JBColor(Gray._255, Gray._187));
        } else {
            this.cell.setForeground(jList.getForeground());
            this.cell.setBackground(jList.getBackground());
            this.textLabel.setForeground(new JBColor(Gray._0, Gray._187));
        }

        this.imageLabel.setIcon(((LeanFtModuleBuilder) value).getIcon());
        return this.cell;
    }
}
