package de.rallenia.knime.gnuplotview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.data.DataCell;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.NodeSettings;

/**
 * Tests of the GnuplotView node's jobs, with the node created through its factory.
 */
public class GnuplotViewNodeTest
{
    /** Line break of the written files. */
    private static final String NL = System.lineSeparator();

    /** Holds the target files. */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The factory, as the host uses it. */
    private final GnuplotViewNodeFactory factory = new GnuplotViewNodeFactory();

    /**
     * A model that records openImage instead of starting the desktop's viewer.
     */
    static class RecordingModel extends GnuplotViewNodeModel
    {
        /** Whether openImage was called. */
        boolean opened;

        /**
         * {@inheritDoc}
         */
        @Override
        void openImage()
        {
            opened = true;
        }
    }

    /**
     * @return a table with columns x and y = x*x over three rows.
     */
    private static BufferedDataTable table()
    {
        final List<DataRow> rows = new ArrayList<>();
        for (int x = 1; x <= 3; x++)
        {
            rows.add(new DataRow(new DataCell(String.valueOf(x)), new DataCell(String.valueOf(x * x))));
        }
        return new BufferedDataTable(new DataTableSpec("x", "y"), rows);
    }

    /**
     * @return settings with the given values; a null value leaves its key out.
     */
    private static NodeSettings settings(final String command, final String target, final Boolean saveAll,
            final Boolean openGraphic)
    {
        final NodeSettings settings = new NodeSettings();
        if (command != null)
        {
            settings.addString(GnuplotViewNodeModel.CFGKEY_GCOMMAND, command);
        }
        if (target != null)
        {
            settings.addString(GnuplotViewNodeModel.CFGKEY_SAVEDIALOG, target);
        }
        if (saveAll != null)
        {
            settings.addBoolean(GnuplotViewNodeModel.CFGKEY_SAVEALL, saveAll);
        }
        if (openGraphic != null)
        {
            settings.addBoolean(GnuplotViewNodeModel.CFGKEY_OPENGRAPHIC, openGraphic);
        }
        return settings;
    }

    /**
     * Validates and loads the settings into the model, as the host does after the dialog.
     */
    private static void configure(final GnuplotViewNodeModel model, final String command, final String target,
            final boolean saveAll, final boolean openGraphic) throws Exception
    {
        final NodeSettings settings = settings(command, target, saveAll, openGraphic);
        model.validateSettings(settings);
        model.loadValidatedSettingsFrom(settings);
    }

    /**
     * Executes the model on {@link #table()}.
     */
    private static void execute(final GnuplotViewNodeModel model) throws Exception
    {
        model.execute(new BufferedDataTable[] { table() }, new ExecutionContext());
    }

    /**
     * @return the file's text.
     */
    private static String read(final String file) throws Exception
    {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Execute writes the table and command into a folder that does not exist yet, and gnuplot renders
     * both images.
     */
    @Test
    public void executeWritesTableCommandAndImages() throws Exception
    {
        final GnuplotViewNodeModel model = factory.createNodeModel();
        final String pattern = tmp.getRoot() + "/new/plot";
        configure(model, "plot §Table§ using 1:§y§ with lines", pattern + ".png", true, false);
        execute(model);

        assertEquals("1\t1" + NL + "2\t4" + NL + "3\t9" + NL, read(pattern + ".csv"));
        assertTrue(read(pattern + ".gnuplot").contains("using 1:2 with lines"));
        assertTrue(new File(pattern + ".svg").isFile());
        final BufferedImage png = ImageIO.read(new File(pattern + ".png"));
        assertEquals(1000, png.getWidth());
        assertEquals(700, png.getHeight());
    }

    /**
     * With "Save all sources" off only the images stay; "Open graphic" decides whether execute opens
     * the PNG.
     */
    @Test
    public void saveAllAndOpenGraphicSwitches() throws Exception
    {
        final RecordingModel model = new RecordingModel();
        final String pattern = tmp.getRoot() + "/plot";
        configure(model, "plot §Table§ using 1:§y§", pattern + ".png", false, true);
        execute(model);
        assertTrue(model.opened);
        assertTrue(new File(pattern + ".png").isFile());
        assertTrue(new File(pattern + ".svg").isFile());
        assertFalse(new File(pattern + ".csv").exists());
        assertFalse(new File(pattern + ".gnuplot").exists());

        model.opened = false;
        configure(model, "plot §Table§ using 1:§y§", pattern + ".png", false, false);
        execute(model);
        assertFalse(model.opened);
    }

    /**
     * The §-markers resolve to the table file, column indices and flow variables; unresolved ones stay
     * as text, and backslashes become slashes.
     */
    @Test
    public void writeCommandResolvesMarkers() throws Exception
    {
        final GnuplotViewNodeModel model = factory.createNodeModel();
        model.setFlowVariable("s", "text");
        model.setFlowVariable("i", 3);
        model.setFlowVariable("d", 2.5);
        final String pattern = tmp.getRoot() + "/plot";
        configure(model, "set title \"§FW:s§ §FW:i§ §FW:d§\"; plot §Table§ using §x§:§y§ title '§nope§§FW:missing§'"
                + " dir 'a\\b'", pattern + ".png", true, false);
        model.setFilenames();
        model.writeCommand(new BufferedDataTable[] { table() });

        final String cmd = "set title \"text 3 2.5\"; plot \"" + pattern + ".csv\" using 1:2 title '§nope§FW:missing§'"
                + " dir 'a/b'" + NL;
        assertEquals("set term svg size 1000,700;" + NL + "set output \"" + pattern + ".svg\";" + NL + cmd
                + "set term png size 1000,700;" + NL + "set output \"" + pattern + ".png\";" + NL + cmd + "exit" + NL,
                read(pattern + ".gnuplot"));
    }

    /**
     * The target resolves its flow variables and loses ".png" in any case; another suffix stays.
     */
    @Test
    public void setFilenamesResolvesTargetPath() throws Exception
    {
        final GnuplotViewNodeModel model = factory.createNodeModel();
        model.setFlowVariable("name", "run1");
        configure(model, "", tmp.getRoot() + "/§FW:name§.PNG", true, false);
        model.setFilenames();
        assertEquals(tmp.getRoot().getPath(), model.directory);
        assertEquals(tmp.getRoot() + "/run1.png", model.png_filename);
        assertEquals(tmp.getRoot() + "/run1.csv", model.table_filename);

        configure(model, "", "plot.jpg", true, false);
        model.setFilenames();
        assertNull(model.directory);
        assertEquals("plot.jpg.png", model.png_filename);
        assertEquals("plot.jpg.svg", model.svg_filename);
        assertEquals("plot.jpg.gnuplot", model.command_filename);
    }

    /**
     * The dialog edits the model's settings under the model's keys; settings lacking a key are refused.
     */
    @Test
    public void dialogAndModelShareSettings() throws Exception
    {
        final GnuplotViewNodeModel model = factory.createNodeModel();
        configure(model, "plot 1", "t.png", false, true);
        final NodeSettings saved = new NodeSettings();
        model.saveSettingsTo(saved);
        final GnuplotViewNodeDialog dialog = (GnuplotViewNodeDialog)factory.createNodeDialogPane();
        dialog.loadSettingsFrom(saved, null);
        final NodeSettings edited = new NodeSettings();
        dialog.saveSettingsTo(edited);

        final GnuplotViewNodeModel other = factory.createNodeModel();
        other.validateSettings(edited);
        other.loadValidatedSettingsFrom(edited);
        final NodeSettings result = new NodeSettings();
        other.saveSettingsTo(result);
        assertEquals("plot 1", result.getString(GnuplotViewNodeModel.CFGKEY_GCOMMAND));
        assertEquals("t.png", result.getString(GnuplotViewNodeModel.CFGKEY_SAVEDIALOG));
        assertFalse(result.getBoolean(GnuplotViewNodeModel.CFGKEY_SAVEALL));
        assertTrue(result.getBoolean(GnuplotViewNodeModel.CFGKEY_OPENGRAPHIC));

        for (NodeSettings lacking : new NodeSettings[] { settings(null, "t", true, true),
                settings("c", null, true, true), settings("c", "t", null, true), settings("c", "t", true, null) })
        {
            assertThrows(Exception.class, () -> other.validateSettings(lacking));
        }
    }

    /**
     * The view's menu item opens the image through the model.
     */
    @Test
    public void viewMenuOpensImage()
    {
        final RecordingModel model = new RecordingModel();
        final GnuplotViewNodeView view = (GnuplotViewNodeView)factory.createNodeView(0, model);
        ((JMenuItem)view.getJMenuBar().getComponent(0)).doClick();
        assertTrue(model.opened);
    }

    /**
     * After execute the view shows the PNG; with an empty or no PNG it falls back to 100x100.
     */
    @Test
    public void viewShowsPngOrFallsBack() throws Exception
    {
        final GnuplotViewNodeModel model = factory.createNodeModel();
        configure(model, "plot §Table§ using 1:§y§", tmp.getRoot() + "/plot.png", true, false);
        execute(model);
        final GnuplotViewNodeView view = (GnuplotViewNodeView)factory.createNodeView(0, model);
        view.modelChanged();
        assertEquals(new Dimension(1000, 700), view.imgPanel.getPreferredSize());

        new FileOutputStream(model.png_filename).close();
        view.modelChanged();
        assertEquals(new Dimension(100, 100), view.imgPanel.getPreferredSize());

        assertTrue(new File(model.png_filename).delete());
        view.modelChanged();
        assertEquals(new Dimension(100, 100), view.imgPanel.getPreferredSize());
    }
}
