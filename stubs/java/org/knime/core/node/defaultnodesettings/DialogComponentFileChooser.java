// Stand-in for KNIME's class of this name: a text field and a Browse... button for a file setting.
package org.knime.core.node.defaultnodesettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Edits a file name setting in a text field, with a file chooser to browse.
 */
public class DialogComponentFileChooser extends DialogComponent
{
    /** The file name. */
    private final JTextField fileField = new JTextField(30);

    /**
     * Creates the editor.
     * 
     * @param stringModel
     *            the edited setting.
     * @param historyID
     *            names the history of past entries, which this stand-in does not keep.
     * @param dialogType
     *            the file chooser's type, e.g. JFileChooser.SAVE_DIALOG.
     * @param validExtensions
     *            the suffixes the file chooser shows, e.g. ".png".
     */
    public DialogComponentFileChooser(final SettingsModelString stringModel, final String historyID,
            final int dialogType, final String[] validExtensions)
    {
        super(stringModel);
        final JButton browse = new JButton("Browse...");
        browse.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                final JFileChooser chooser = new JFileChooser();
                chooser.setSelectedFile(new File(fileField.getText()));
                chooser.setDialogType(dialogType);
                final String[] suffixes = new String[validExtensions.length];
                for (int i = 0; i < suffixes.length; i++)
                {
                    // The filter wants "png", not ".png".
                    suffixes[i] = validExtensions[i].replaceFirst("^\\.", "");
                }
                chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", validExtensions), suffixes));
                if (chooser.showDialog(getComponentPanel(), null) == JFileChooser.APPROVE_OPTION)
                {
                    fileField.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        getComponentPanel().add(fileField);
        getComponentPanel().add(browse);
        updateComponent();
    }

    /**
     * @param title
     *            of the border around the editor.
     */
    public void setBorderTitle(final String title)
    {
        getComponentPanel().setBorder(BorderFactory.createTitledBorder(title));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateComponent()
    {
        fileField.setText(((SettingsModelString)getModel()).getStringValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateModel()
    {
        ((SettingsModelString)getModel()).setStringValue(fileField.getText());
    }
}
