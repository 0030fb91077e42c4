package de.rallenia.knime.gnuplotview;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowIterator;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeLogger;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.defaultnodesettings.SettingsModel;
import org.knime.core.node.defaultnodesettings.SettingsModelBoolean;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

/**
 * This is the model implementation of GnuplotView. Supply a Gnuplot-command and
 * a place for wgnuplot.exe make it's image-output. Enables you to debug
 * gnuplot-code or save single files.
 */
public class GnuplotViewNodeModel extends NodeModel
{
    /**
     * We need a logger so the java classes can print into the node log file.
     */
    private static final NodeLogger logger = NodeLogger
            .getLogger(GnuplotViewNodeModel.class);

    /** Linebreak */
    private static final String linebreak = System
            .getProperty("line.separator");
    /** Config identifier for the gnuplot command field. */
    static final String CFGKEY_GCOMMAND = "GCommand";
    /** Config identifier for the target file name field */
    static final String CFGKEY_SAVEDIALOG = "SaveDialog";
    /** Config identifier for the checkbox for saving all ingoing files. */
    static final String CFGKEY_SAVEALL = "SaveAll";
    /** Config identifier for the checkbox for open finished graphic file */
    static final String CFGKEY_OPENGRAPHIC = "OpenGraphic";
    /** Marker to identify local stuff between '§'-signs */
    static final String MARKER = "§";
    /** Marker to identify the input-table-filename in flows. */
    static final String TABLE_SYNONYM = "Table";
    /** Defaultvalue for a gnuplot-command. */
    static final String DEFAULT_GCOMMAND = "set title \"Dataplot "
            + "for §FW:flowvariable§\";\nplot §" + TABLE_SYNONYM
            + "§ using 1:§column name with data§;";
    // Following groups of variables are for file management.
    /** Default for an input-table-file name. */
    static final String DEFAULT_TABLE_FILENAME_END = ".csv";
    /** Default for a png-file name. */
    static final String DEFAULT_PNG_IMAGE_FILENAME_END = ".png";
    /** Default for an svg-file name. */
    static final String DEFAULT_SVG_IMAGE_FILENAME_END = ".svg";
    /** Default for a gnuplot-command file name. */
    static final String DEFAULT_COMMAND_FILENAME_END = ".gnuplot";
    /** Default for the image-files name */
    static final String DEFAULT_TARGET_FILEPATTERN = "gout";
    /** Default for the target-directory, relative to the working directory. */
    static final String DEFAULT_TARGET_DIRECTORY = System
            .getProperty("user.dir") + System.getProperty("file.separator")
            +"Knimeout" + System.getProperty("file.separator");

    /**
     * Package-private on purpose. The view reads png_filename directly. All names except directory
     * are rebuilt by setFilenamePattern on every setFilenames call.
     */
    String directory;
    String file_pattern;
    String table_filename; // holds the table-file name.
    String svg_filename;// holds the image(svg)-file name.
    String png_filename;//holds the image(png)-file name.
    String command_filename;// holds the command-file name.

    /** Initial default settings. Fitting for a table with at least one column. */
    private final SettingsModelString smGCommand;

    /** Target file pattern. */
    private final SettingsModelString targetFile;

    /** Toggle whether to save input-table and command-file. */
    private final SettingsModelBoolean saveAll;

    /** Toggle whether to open finished graphic file */
    private final SettingsModelBoolean openGraphic;

    /**
     * Saving, validating and loading all loop over this list. A new setting must be added here, or
     * it is never persisted.
     */
    private Collection<SettingsModel> settingsModels;

    /**
     * Constructor for the node model. Adjust the node's settings here.
     */
    protected GnuplotViewNodeModel()
    {
        // One input port and no output ports. configure and execute return empty arrays to match.
        super(1, 0);

        // Init Settings' default values.
        smGCommand = new SettingsModelString(CFGKEY_GCOMMAND,
                DEFAULT_GCOMMAND);
        // Example: "<user.dir>/Knimeout/gout", giving a default target of ".../Knimeout/gout.png".
        file_pattern = DEFAULT_TARGET_DIRECTORY + DEFAULT_TARGET_FILEPATTERN;
        targetFile = new SettingsModelString(CFGKEY_SAVEDIALOG, file_pattern
                + DEFAULT_PNG_IMAGE_FILENAME_END);
        saveAll = new SettingsModelBoolean(CFGKEY_SAVEALL, true);
        openGraphic = new SettingsModelBoolean(CFGKEY_OPENGRAPHIC, false);

        // Add all SettingsModels to a set (for reading in/writing out).
        settingsModels = Arrays.asList(smGCommand, targetFile, saveAll, openGraphic);
        // Set/Update Filenames.
        setFilenames();
    }

    /**
     * Helper method for writing the input-table to tabseparated values. Header
     * is not included.
     * 
     * @param data
     *            to write out.
     * @param filename
     *            to use.
     * @param separator
     *            between the cells of a row, tab if null.
     * @throws IOException
     *             in case anything goes wrong.
     */
    void writeToFile(final BufferedDataTable data, final String filename,
            final String separator) throws IOException
    {
        String sep = separator;
        if (sep == null)
        {
            sep = "\t";
        }
        RowIterator it = data.iterator();
        DataRow row;
        Iterator<DataCell> cellIt;
        DataCell cell;
        // Overwrites any existing file of that name.
        BufferedWriter fileWriter = new BufferedWriter(new FileWriter(filename));
        try
        {
            while (it.hasNext())
            {
                row = it.next();
                cellIt = row.iterator();
                while (cellIt.hasNext())
                {
                    cell = cellIt.next();
                    // The last cell of a row gets a line break instead of the separator, so rows have
                    // no trailing separator. A row with no cells writes nothing, not even a line
                    // break.
                    if (cellIt.hasNext())
                    {
                        fileWriter.write(cell.toString() + sep);
                    }
                    else
                    {
                        fileWriter.write(cell.toString() + linebreak);
                    }
                }
            }
        } finally
        {
            fileWriter.close();
        }
    }

    /**
     * Gets the value of a flow variable of any type, converted into string. Logs
     * at warning-level if the flow variable could not be found.
     * 
     * @param flowVariableName
     *            of the flow variable to find.
     * @return flow variable's value
     */
    String getFlowVariableValueString(final String flowVariableName)
    {
        String replace = null;
        try
        {
            // Lookup order is string, then int, then double. The first type found wins, and null
            // is returned if none matches.
            replace = peekFlowVariableString(flowVariableName);
        } catch (NoSuchElementException nsee)
        {
            try
            {
                replace = String.valueOf(peekFlowVariableInt(flowVariableName));
            } catch (NoSuchElementException nsee1)
            {
                try
                {
                    replace = String.valueOf(peekFlowVariableDouble(flowVariableName));
                } catch (NoSuchElementException nsee2)
                {
                    logger.warn("Could not find flow variable '" + flowVariableName + "'");
                }
            }
        }
        return replace;
    }

    /**
     * Helper method to resolve the '§'-markers in the command (table file
     * name, column names and flow variables) and write the command file that
     * renders the plot as SVG and PNG.
     * 
     * @param inData
     *            the input tables, the first one is used for column lookup.
     * @throws IOException
     *             can be thrown by buffered writer.
     */
    void writeCommand(final BufferedDataTable[] inData) throws IOException
    {
        BufferedWriter fileWriter = new BufferedWriter(new FileWriter(
                command_filename));
        try
        {
            String cmd = smGCommand.getStringValue() + linebreak;
            // "§" is the delimiter. Consecutive markers yield no empty tokens, and leading or trailing
            // markers vanish. Example: "plot §Table§ using 1:§x§;" gives the tokens "plot ", "Table",
            // " using 1:", "x", ";".
            StringTokenizer st = new StringTokenizer(cmd, MARKER);
            String result = "";
            String part;
            String replace;

            int countNoMatch = 0;
            int colIndex = 0;
            while (st.hasMoreElements())
            {
                // Next token.
                part = st.nextToken();
                replace = null;
                // Any token equal to "Table" or to a column name is replaced, whether it stood between
                // markers or not. "Table" is checked first, so a column with that name cannot be
                // referenced.
                if (part.equals(TABLE_SYNONYM))
                {
                    replace = "\"" + table_filename + "\"";
                }
                else
                {
                    // Only the first input table is searched. gnuplot counts columns from 1, and the
                    // CSV has no header, so KNIME index 1 (column "x") becomes "2". The example above
                    // then yields: plot "<table>.csv" using 1:2;
                    colIndex = inData[0].getDataTableSpec().findColumnIndex(part);
                    if (colIndex != -1)
                    {
                        replace = String.valueOf(colIndex + 1);
                    }
                    else
                    {
                        if (part.startsWith("FW:"))
                        {
                            // Strips the "FW:" prefix. A missing variable yields null, so the token is
                            // kept as text.
                            replace = getFlowVariableValueString(part.substring(3));
                        }
                    }
                }

                // Append parts to result.
                if (replace != null)
                {
                    result += replace;
                    countNoMatch = 0;
                }
                else
                {
                    // A marker is re-added only between two unresolved tokens. After a replacement, or
                    // for the first token, the marker that separated them is dropped.
                    if (countNoMatch == 0)
                    {
                        result += part;
                    }
                    else
                    {
                        result += MARKER + part;
                    }
                    countNoMatch++;
                }
            }
            // Prepare file-name to be usable with gnuplot (Windows path thing).
            // Variables needn't to be prepared, as they get resolved here.
            cmd = result.replace('\\', '/');
            // The same command is rendered twice in one gnuplot run: first to SVG, then to PNG, both
            // 1000x700. The final "exit" ends the gnuplot process so execute's waitFor returns.
            fileWriter
                    .write("set term svg size 1000,700;" + linebreak);
            fileWriter.write("set output \""
                    + svg_filename.replace('\\', '/') + "\";" + linebreak);
            fileWriter.write(cmd);
            fileWriter.write("set term png size 1000,700;" + linebreak);
            fileWriter.write("set output \""
                    + png_filename.replace('\\', '/') + "\";" + linebreak);
            fileWriter.write(cmd);
            fileWriter.write("exit" + linebreak);
        } finally
        {
            fileWriter.close();
        }

    }

    /**
     * Opens the PNG image with the standard viewer of the desktop.
     * 
     * @throws IOException
     *             Thrown if opening the image with the standard viewer fails.
     */
    void openImage() throws IOException{
        Desktop.getDesktop().open(new File(png_filename));
    
    }
    
    /**
     * Sets output and command filename according to a certain naming pattern.
     * 
     * @param pattern
     *            to produce the names of the temporary files.
     */
    void setFilenamePattern(final String pattern)
    {
        // Example: pattern ".../gout" gives gout.csv, gout.png, gout.svg and gout.gnuplot in the
        // same directory.
        table_filename = pattern
                + DEFAULT_TABLE_FILENAME_END;
        png_filename= pattern+DEFAULT_PNG_IMAGE_FILENAME_END;
        svg_filename=pattern+DEFAULT_SVG_IMAGE_FILENAME_END;
        command_filename = pattern
                + DEFAULT_COMMAND_FILENAME_END;
    }

    /**
     * Replaces flow variables placeholders inside a giving string.
     * 
     * @param input
     *            a string which may contain placeholders.
     * @return the input string where all flow variables are resolved.
     */
    String replaceFlowVariables(String input){
    // Replace flow variables inside filepath
        
        
        final StringTokenizer st = new StringTokenizer(input, MARKER);
        // Uses the same tokenizing and marker rules as writeCommand, but only "FW:" tokens are
        // resolved. Example: "/tmp/§FW:name§.png" with name = "run1" gives "/tmp/run1.png".
        String result = "";
        String part;
        // If a part flow variable is replaced by a real value, this is not null.
        String replace;
        int countNoMatch = 0;
        while (st.hasMoreElements())
        {
            part = st.nextToken();
            replace = null;
            // If found, replace flow variable name by value.
            if (part.startsWith("FW:"))
            {
                replace = getFlowVariableValueString(part.substring(3));
            }
            // Append the token (flow variable value or origin expression) to the result.
            if (replace != null)
            {
                result += replace;
                // Reset no-match-count indicator
                countNoMatch = 0;
            }
            else
            {
                // Re-add the "§" in front of the token, unless the previous token was replaced or this is the first one.
                if (countNoMatch == 0)
                {
                    result += part;
                }
                else
                {
                    result += MARKER + part;
                }
                countNoMatch++;
            }
        }
        return result;
    }
    
    /**
     * Gets the filename settings from the dialog, parses them, and sets up the
     * target-directory and pattern for naming output and command file.
     * 
     */
    void setFilenames()
    {
        file_pattern = targetFile.getStringValue();
        // Flow variables are resolved before the parent and suffix are taken, so a variable may
        // supply the directory or the ".png" ending.
        file_pattern=replaceFlowVariables(file_pattern);
        File f = new File(file_pattern);
        // Null when the path has no parent directory.
        directory = f.getParent();
        
        // Case-insensitive; 4 is the length of ".png". Other suffixes are kept, so "plot.jpg"
        // becomes "plot.jpg.png", "plot.jpg.csv" and so on.
        if (file_pattern.toUpperCase().endsWith(".PNG"))
        {
            file_pattern = file_pattern.substring(0, file_pattern.length() - 4);
        }
        setFilenamePattern(file_pattern);
    }

    /**
     * Deletes only the table and command files; both images stay. A failed delete is only logged.
     */
    void cleanUpFiles()
    {
        logger.debug("Deleting file '" + table_filename + "'");
        File file = new File(table_filename);
        if (!file.delete())
        {
            logger.warn("Could not delete '" + table_filename + "'");
        }
        logger.debug("Deleting file '" + command_filename + "'");
        file = new File(command_filename);
        if (!file.delete())
        {
            logger.warn("Could not delete '" + command_filename + "'");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
            final ExecutionContext exec) throws Exception
    {
        //---------------------------------------------------------
        // Set the filenames dynamically according to flow variables
        //---------------------------------------------------------
        this.setFilenames();
        // The target folder may not exist yet.
        if (directory != null)
        {
            new File(directory).mkdirs();
        }
        //---------------------------
        // Store data and command line
        //---------------------------
        
        // Store table to a file.
        logger.info("Writing data table to '" + table_filename + "'");
        writeToFile(inData[0], table_filename, "\t");

        // Store Gnuplot command in a file.
        logger.warn("Writing command file to '" + command_filename + "'");
        writeCommand(inData);

        //-----------------------------------------------------
        // Execute gnuplot and execute/open the generated image.
        //-----------------------------------------------------
        logger.warn("Executing gnuplot: 'wgnuplot.exe "+ command_filename+"'");
        // Runs only after both input files are written. wgnuplot.exe must be resolvable from the
        // process path. waitFor blocks so that opening and cleanup see finished output.
        Process gnuplotProcess = Runtime.getRuntime().exec("wgnuplot.exe \""+ command_filename+"\"");
        // A failed run is not shown as success, and no older image is opened.
        if (gnuplotProcess.waitFor() != 0)
        {
            throw new IOException("wgnuplot.exe failed on '" + command_filename + "'");
        }
        logger.warn("Done");
        // Open the graphic.
        if(openGraphic.getBooleanValue()){
            openImage();
        }
        //--------------
        // Clean up data
        //--------------
        // Remove files for data table or command, if asked to.
        if (!saveAll.getBooleanValue())
        {
            // Deleting after waitFor ensures gnuplot has finished reading both files.
            cleanUpFiles();
        }

        /* No output port. Return an empty array. */
        return new BufferedDataTable[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void reset()
    {
        new File(table_filename);
        new File(png_filename);
        new File(svg_filename);
        new File(command_filename);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DataTableSpec[] configure(final DataTableSpec[] inSpecs)
            throws InvalidSettingsException
    {
        /*
         * As we don't give any output, return the empty array.
         */
        return new DataTableSpec[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings)
    {
        // Each model writes and reads under its own CFGKEY, so the list order does not matter.
        for (SettingsModel sModel : settingsModels)
        {
            sModel.saveSettingsTo(settings);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadValidatedSettingsFrom(final NodeSettingsRO settings)
            throws InvalidSettingsException
    {

        for (SettingsModel sModel : settingsModels)
        {
            sModel.loadSettingsFrom(settings);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void validateSettings(final NodeSettingsRO settings)
            throws InvalidSettingsException
    {
        for (SettingsModel sModel : settingsModels)
        {
            sModel.validateSettings(settings);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException
    {
        /* By now, we have nothing to do here. */
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException
    {
        /* By now, we have nothing to do here. */
    }
}
