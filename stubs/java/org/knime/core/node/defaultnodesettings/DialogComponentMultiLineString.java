// Stand-in for KNIME's class of this name: a label and a text area for a string setting.
package org.knime.core.node.defaultnodesettings;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits a string setting in a text area.
 */
public class DialogComponentMultiLineString extends DialogComponent
{
    /** The text area. */
    private final JTextArea textArea = new JTextArea(10, 40);

    /**
     * Creates the editor.
     * 
     * @param stringModel
     *            the edited setting.
     * @param label
     *            shown before the text area.
     */
    public DialogComponentMultiLineString(final SettingsModelString stringModel, final String label)
    {
        super(stringModel);
        getComponentPanel().add(new JLabel(label));
        getComponentPanel().add(new JScrollPane(textArea));
        updateComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateComponent()
    {
        textArea.setText(((SettingsModelString)getModel()).getStringValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateModel()
    {
        ((SettingsModelString)getModel()).setStringValue(textArea.getText());
    }
}
