// Stand-in for KNIME's class of this name: a check box for a boolean setting.
package org.knime.core.node.defaultnodesettings;

import javax.swing.JCheckBox;

/**
 * Edits a boolean setting in a check box.
 */
public class DialogComponentBoolean extends DialogComponent
{
    /** The check box. */
    private final JCheckBox checkBox;

    /**
     * Creates the editor.
     * 
     * @param booleanModel
     *            the edited setting.
     * @param label
     *            of the check box.
     */
    public DialogComponentBoolean(final SettingsModelBoolean booleanModel, final String label)
    {
        super(booleanModel);
        checkBox = new JCheckBox(label);
        getComponentPanel().add(checkBox);
        updateComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateComponent()
    {
        checkBox.setSelected(((SettingsModelBoolean)getModel()).getBooleanValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateModel()
    {
        ((SettingsModelBoolean)getModel()).setBooleanValue(checkBox.isSelected());
    }
}
