// Stand-in for KNIME's class of this name: a dialog's editor of one setting.
package org.knime.core.node.defaultnodesettings;

import javax.swing.JPanel;

/**
 * Base class of the editor of one setting in a dialog.
 */
public abstract class DialogComponent
{
    /** The edited setting. */
    private final SettingsModel model;

    /** Holds the editor's widgets. */
    private final JPanel componentPanel = new JPanel();

    /**
     * Creates the editor.
     * 
     * @param model
     *            the edited setting.
     */
    protected DialogComponent(final SettingsModel model)
    {
        this.model = model;
    }

    /**
     * @return the edited setting.
     */
    public SettingsModel getModel()
    {
        return model;
    }

    /**
     * @return the panel that holds the editor's widgets.
     */
    public JPanel getComponentPanel()
    {
        return componentPanel;
    }

    /**
     * Shows the setting's value in the widgets.
     */
    protected abstract void updateComponent();

    /**
     * Writes the widgets' value to the setting.
     */
    protected abstract void updateModel();
}
