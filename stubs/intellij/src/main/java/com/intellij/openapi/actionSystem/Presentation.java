// Stand-in for the IntelliJ platform's Presentation: how an action shows in a menu (text, icon, enabled, visible).
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation implements Cloneable {
    private String text;
    private Icon icon;
    private boolean enabled = true;
    private boolean visible = true;

    public Presentation(String text, String description, Icon icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public Icon getIcon() { return icon; }
    public void setIcon(Icon icon) { this.icon = icon; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void setEnabledAndVisible(boolean value) {
        enabled = value;
        visible = value;
    }

    @Override
    public Presentation clone() {
        try {
            return (Presentation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "enabled=" + enabled + " visible=" + visible;
    }
}
