// Stand-in for the IntelliJ platform's VerticalFlowLayout: lays components out top to bottom, each
// as wide as the container.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
    /**
     * The gap is fixed at 5 pixels, unlike the IntelliJ platform's layout, which takes its gaps
     * and alignment from constructor arguments.
     */
    private static final int GAP = 5;

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component component : parent.getComponents()) {
            if (component.isVisible()) {
                Dimension size = component.getPreferredSize();
                width = Math.max(width, size.width);
                height += size.height + GAP;
            }
        }
        return new Dimension(width + insets.left + insets.right + 2 * GAP, height + insets.top + insets.bottom + GAP);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right - 2 * GAP;
        int y = insets.top + GAP;
        for (Component component : parent.getComponents()) {
            if (component.isVisible()) {
                int height = component.getPreferredSize().height;
                component.setBounds(insets.left + GAP, y, width, height);
                y += height + GAP;
            }
        }
    }
}
