// Stand-in for the IntelliJ platform's ActionManager: builds the actions and groups declared in the
// <actions> of plugin.xml and gives them by id; the host updates and performs them as a menu would.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ApplicationManager;

import org.jdom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionManager {
    private final Map<String, AnAction> actions = new LinkedHashMap<>();
    private final Map<String, String> parents = new LinkedHashMap<>();

    private ActionManager() {
        for (Element element : PluginManager.getActionElements()) {
            load(element, null);
        }
    }

    /** The actions of the plug-ins the application loaded. */
    public static ActionManager getInstance() {
        return ApplicationManager.getApplication().getService(ActionManager.class);
    }

    public synchronized AnAction getAction(String id) {
        return actions.get(id);
    }

    public synchronized List<String> getActionIds() {
        return new ArrayList<>(actions.keySet());
    }

    private void load(Element element, String parentId) {
        String name = element.getName();
        if (!name.equals("action") && !name.equals("group")) {
            return;
        }
        String id = element.getAttributeValue("id");
        String className = element.getAttributeValue("class");
        AnAction action = className != null ? (AnAction) PluginManager.instantiate(PluginManager.loadClass(className)) : new DefaultActionGroup();
        Presentation presentation = action.getTemplatePresentation();
        if (element.getAttributeValue("text") != null) {
            presentation.setText(element.getAttributeValue("text"));
        }
        if (id != null) {
            actions.put(id, action);
        }
        if (parentId != null) {
            addToGroup(parentId, id);
        }
        for (Object c : element.getChildren()) {
            Element child = (Element) c;
            if (child.getName().equals("add-to-group")) {
                addToGroup(child.getAttributeValue("group-id"), id);
            } else {
                load(child, id);
            }
        }
    }

    private void addToGroup(String groupId, String id) {
        // Groups of the IDE itself (main menu, New menu...) are made empty when first named.
        actions.computeIfAbsent(groupId, k -> new DefaultActionGroup());
        if (id != null) {
            parents.put(id, groupId);
        }
    }

    /** Updates the action as a menu about to show it does, and gives its presentation. */
    public Presentation update(String id, DataContext dataContext) {
        AnAction action = getAction(id);
        if (action == null) {
            throw new IllegalArgumentException("No action " + id);
        }
        AnActionEvent event = new AnActionEvent(dataContext, action.getTemplatePresentation().clone());
        action.update(event);
        return event.getPresentation();
    }

    /** A menu click: performed only when the action and every group holding it are enabled and visible. */
    public boolean perform(String id, DataContext dataContext) {
        for (String groupId = parents.get(id); groupId != null; groupId = parents.get(groupId)) {
            Presentation group = update(groupId, dataContext);
            if (!group.isEnabled() || !group.isVisible()) {
                return false;
            }
        }
        Presentation presentation = update(id, dataContext);
        if (!presentation.isEnabled() || !presentation.isVisible()) {
            return false;
        }
        getAction(id).actionPerformed(new AnActionEvent(dataContext, presentation));
        return true;
    }
}
