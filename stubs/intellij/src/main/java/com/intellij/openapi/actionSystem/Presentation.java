// Stand-in for the IntelliJ platform's Presentation: how an action shows in a menu (text, enabled, visible).
package com.intellij.openapi.actionSystem;

/**
 * Unlike the platform's Presentation, these setters notify no property change listeners.
 */
public class Presentation implements Cloneable {
    private String text;
    private boolean enabled = true;
    private boolean visible = true;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isVisible() { return visible; }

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
}
