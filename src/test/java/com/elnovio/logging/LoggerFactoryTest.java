/*
 * Tests LoggerFactory's static configuration. getInstance fails before any configure call. A
 * properties setup with a file appender then routes loggers and categories to a file, and setLevel
 * filters one logger. While the configuration is locked, configure calls are ignored, and after
 * unlocking, configuring from a missing file moves output out of that file. The second test covers
 * LoggerCategory naming, ordering and registration with log4j.
 */
package com.elnovio.logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.elnovio.util.FileUtil;

public class LoggerFactoryTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * The pattern writes the logger name, level and message, one line per event, which is what the
     * final assertion compares.
     */
    private Properties fileConfig(File logFile) {
        Properties props = new Properties();
        props.setProperty("log4j.rootLogger", "INFO, F");
        props.setProperty("log4j.appender.F", "org.apache.log4j.FileAppender");
        props.setProperty("log4j.appender.F.File", logFile.getPath());
        props.setProperty("log4j.appender.F.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.F.layout.ConversionPattern", "%c %p %m%n");
        return props;
    }

    @Test
    public void configuredLoggersWriteToTheFileAppender() throws Exception {
        try {
            // This must be the first use of LoggerFactory in the JVM; any earlier configure call
            // would make it succeed.
            LoggerFactory.getInstance();
            fail();
        } catch (RuntimeException e) {
            assertEquals("LoggerFactory not initialized", e.getMessage());
        }
        // The folders not and yet do not exist, and the final read expects the file to have been
        // created inside them.
        File logFile = new File(_tmp.getRoot(), "not/yet/test.log");
        Logger logger = LoggerFactory.configure(fileConfig(logFile)).getLogger("com.test");
        logger.info("hello");
        // This category logs under the name "Configuration", as the expected text shows.
        LoggerCategory.CONFIG.warn("careful");
        LoggerFactory.setLevel("com.test", Level.WARN);
        // With com.test at WARN, this info message is dropped and the error below still passes.
        logger.info("filtered");
        logger.error("kept");

        LoggerFactory.lockConfiguration();
        File otherFile = new File(_tmp.getRoot(), "other/test.log");
        // Locked, this configure call has no effect: its folder is never created, and "while
        // locked" still reaches the first file.
        LoggerFactory.configure(fileConfig(otherFile));
        logger.warn("while locked");
        LoggerFactory.unlockConfiguration();
        // After unlocking, configuring from a missing file takes output away from the log file, so
        // "to the console" is absent from it.
        LoggerFactory.configure(new File(_tmp.getRoot(), "missing.properties"));
        logger.warn("to the console");

        assertFalse(otherFile.getParentFile().exists());
        assertEquals("com.test INFO hello\nConfiguration WARN careful\ncom.test ERROR kept\n"
                + "com.test WARN while locked\n", FileUtil.readFile(logFile, null));
    }

    @Test
    public void categoriesAreRegisteredInNameOrder() {
        // A child's name is its parent's name and its own joined by a dot.
        LoggerCategory custom = new LoggerCategory(LoggerCategory.TEST_DATABASE, "Custom");
        assertEquals("Test.Database.Custom", custom.getName());
        List<String> names = new ArrayList<String>();
        for (LoggerCategory category : LoggerCategory.getCategories()) {
            names.add(category.getName());
        }
        assertTrue(names.contains("Configuration.Display"));
        String[] sorted = names.toArray(new String[names.size()]);
        java.util.Arrays.sort(sorted);
        // Compares the registered names with a sorted copy to prove getCategories returns them
        // sorted by name.
        assertArrayEquals(sorted, names.toArray());

        // LogManager.exists gives null until a log4j logger of that name exists: constructing the
        // category does not create one, and register does.
        assertFalse(LogManager.exists("Test.Database.Custom") != null);
        custom.register();
        assertTrue(LogManager.exists("Test.Database.Custom") != null);
    }
}
