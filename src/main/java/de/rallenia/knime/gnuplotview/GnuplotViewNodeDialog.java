package de.rallenia.knime.gnuplotview;

import javax.swing.JFileChooser;

import org.knime.core.node.defaultnodesettings.DefaultNodeSettingsPane;
import org.knime.core.node.defaultnodesettings.DialogComponentBoolean;
import org.knime.core.node.defaultnodesettings.DialogComponentFileChooser;
import org.knime.core.node.defaultnodesettings.DialogComponentMultiLineString;
import org.knime.core.node.defaultnodesettings.SettingsModelBoolean;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

/**
 * <code>NodeDialog</code> for the "GnuplotView" Node. Supply a
 * Gnuplot-command and a place for wgnuplot.exe make it's image-output. Enables
 * you to debug gnuplot-code or save single files.
 */
public class GnuplotViewNodeDialog extends DefaultNodeSettingsPane
{
    /**
     * New Dialog pane for configuring the node. The dialog created here will
     * show up when double clicking on the node in the workflow view.
     */
    protected GnuplotViewNodeDialog()
    {
        super();

        // GNUPLOT COMMAND
        addDialogComponent(new DialogComponentMultiLineString(
                new SettingsModelString(GnuplotViewNodeModel.CFGKEY_GCOMMAND, null),
                "Gnuplot Command:"));

        // FILENAME PATTERN
        DialogComponentFileChooser compFC;
        // The settings key must equal the model's CFGKEY_SAVEDIALOG so the dialog edits the same
        // value the model reads. The ".png" filter matches the suffix setFilenames strips before
        // deriving the other file names.
        compFC = new DialogComponentFileChooser(
                new SettingsModelString(GnuplotViewNodeModel.CFGKEY_SAVEDIALOG,
                        GnuplotViewNodeModel.DEFAULT_TARGET_FILEPATTERN
                                + GnuplotViewNodeModel.DEFAULT_PNG_IMAGE_FILENAME_END),
                "de.rallenia.knime.gnuplotview", JFileChooser.SAVE_DIALOG,
                new String[] { GnuplotViewNodeModel.DEFAULT_PNG_IMAGE_FILENAME_END });
        compFC.setBorderTitle("Save graph as:");

        addDialogComponent(compFC);

        // The label is built from the model's suffix constants, so it names exactly the two files
        // cleanUpFiles removes when unchecked.
        addDialogComponent(new DialogComponentBoolean(new SettingsModelBoolean(
                GnuplotViewNodeModel.CFGKEY_SAVEALL, true), "Save all sources ('" + GnuplotViewNodeModel.DEFAULT_COMMAND_FILENAME_END + "', '" + GnuplotViewNodeModel.DEFAULT_TABLE_FILENAME_END + "')"));
        addDialogComponent(new DialogComponentBoolean(new SettingsModelBoolean(
                GnuplotViewNodeModel.CFGKEY_OPENGRAPHIC, true), "Open graphic file after execution."));
    }
}
