package com.elnovio.logging;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.PropertyConfigurator;

/**
 * All interaction with the logging system is conducted via this factory.
 *
 */
public class LoggerFactory {

    /**
     * The only existing instance of this factory.
     */
    private static LoggerFactory _instance;

    /**
     * Flag which indicates whether the configuration is locked, i.e.
     * cannot be reconfigured. This is static for all instances of LoggerFactory.
     */
    private static boolean _locked;

    /**
     * Gets the only instance of this factory.
     *
     * @return The only instance of this factory.
     */
    public static LoggerFactory getInstance()
    {
        // configure must have been called first. The message also goes to stdout because logging
        // cannot report its own absence.
        if (_instance == null) {
            System.out.println("LoggerFactory not initialized!");
            throw new RuntimeException("LoggerFactory not initialized");
        }
        return _instance;
    }

    /**
     * Configure the LoggerFactory with the default console settings, unless it has already been created.
     *
     * @return The configured instance.
     */
    public static synchronized LoggerFactory configureDefault()
    {
        // This does not reconfigure an existing instance. Calling configure((Properties) null)
        // directly would reset log4j to the console defaults.
        if (_instance != null) {
            return _instance;
        }
        return configure((Properties) null);
    }
    
    
    /**
     * Configure the LoggerFactory from a properties file. If the file cannot be loaded,
     * the default console settings are used.
     *
     * @param propFile
     *            The pre-existing log4j-specific properties file from which the factory can be configured.
     * @return The configured instance.
     */
    public static synchronized LoggerFactory configure(final File propFile) {
        Properties props = null;
        // A null or missing file is not an error: props stays null and the defaults are applied
        // below.
        if ((propFile != null) && propFile.exists()) {
            props = new Properties();
            BufferedInputStream propsInput = null;
            try {
                propsInput = new BufferedInputStream(new FileInputStream(propFile));
                // If loading fails, any partly loaded entries are thrown away, and the defaults
                // are used instead.
                props.load(propsInput);
            } catch (IOException e) {
                // these props are no good. Set them to null.
                props = null;
            } finally {
                // A failure while closing is only reported. Properties that loaded successfully
                // are still used.
                if (propsInput != null) {
                    try {
                        propsInput.close();
                    } catch (IOException e) {
                        System.err.println("Error occurred while closing logging properties stream. File: " + propFile + "; message: " + e.getMessage());
                    }
                }
            }
        }
        if (props == null) {
            System.out.println((propFile == null) ? "Cannot load logging properties, no file specified."
                    : "Cannot load " + propFile.getAbsolutePath());
            System.out.println("Default to logging to console only.");
        }

        return configure(props);
    }

    

    /**
     * Lock the current configuration, ensuring that additional calls to configure will
     * not re-construct the log4j loggers with new configurations. Does nothing if the configuration
     * is already locked.
     *
     */
    public static synchronized void lockConfiguration() {
        // Locking needs an instance. Since nothing shown resets _instance, a locked configuration
        // always has one to return.
        if (_instance == null) {
            throw new IllegalStateException("Cannot lock the logging configuration before an instance has been created");
        }
        _locked = true;
    }

    /*
     * Unlock a currently locked configuration, allowing the LoggerFactory to alter
     * the log4j configuration with each call to configure(). Does nothing if the configuration is not locked.
     *
     */
    public static synchronized void unlockConfiguration() {
        if (_instance == null) {
            throw new IllegalStateException("Cannot unlock the logging configuration before an instance has been created");
        }
        _locked = false;
    }
    
    /**
     * Configure the LoggerFactory from the given properties. Does nothing if the configuration is locked.
     * Parent directories of any configured log files are created.
     *
     * @param props
     *            A Properties object containing logging configuration properties. May be null, in which case the
     *            default console settings are used.
     * @return The configured instance.
     */
    public static synchronized LoggerFactory configure(Properties props)
    {
        // While locked, the given properties are ignored and log4j keeps its current
        // configuration.
        if (_locked) {
            return _instance;
        }
        if (_instance == null) {
            _instance = new LoggerFactory();
        }
        if (props == null) {
            props = getDefaultProps();
        } else {
            // The cast assumes every key is a String.
            Enumeration enumeration = props.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                // Directories are created for any key ending in ".file", matched
                // case-insensitively. For example, "log4j.appender.R.File=logs/app.log" creates
                // "logs". A bare file name has no parent, so nothing is created.
                if (key.toLowerCase().endsWith(".file")) {
                    String filename = props.getProperty(key);
                    File file = new File(filename);
                    File dir = file.getParentFile();
                    if ((dir != null) && !(dir.exists() && dir.isDirectory())) {
                        dir.mkdirs();
                    }
                }
            }
        }

        // With the defaults, the root logger logs INFO and above to a console appender. No
        // ConversionPattern is set, so the layout's own default pattern applies.
        PropertyConfigurator.configure(props);

        return _instance;
    }

    /**
     * Get whether or not the LoggerFactory is configured.
     *
     * @return True if there is a valid LoggerFactory, false otherwise.
     */
    public static boolean isConfigured() {
        // This becomes true after the first configure call and stays true whether or not the
        // configuration is locked.
        return _instance != null;
    }

    /**
     * Set the level for a particular Logger.
     *
     * @param name
     *            Name of the Logger you want to set a level for. To set the RootLogger level, use the constant
     *            'RootLogger'
     * @param level
     *            New level of the Logger
     */
    public static void setLevel(final String name, final Level level) {
        org.apache.log4j.Logger logger = null;
        // Only the exact name "RootLogger" selects the root logger. A null name throws
        // NullPointerException.
        if (name.equals(ROOTLOGGER_NAME)) {
            logger = org.apache.log4j.Logger.getRootLogger();
        } else {
            logger = org.apache.log4j.Logger.getLogger(name);
        }

        if (logger != null) {
            logger.setLevel(level);
        } else {
            getInstance().getLogger(LoggerFactory.class).error("Logger " + name + " does not exist");
        }
    }

    /**
     * Get a logger based on name.
     *
     * @param name
     *            The name of the logger
     * @return A new logger with the given name.
     */
    public Logger getLogger(final String name) {
        // Each call returns a new Logger, even when the name is the same.
        if (_instance == null) {
            throw new RuntimeException("LoggerFactory not initialized");
        }

        return new Logger(name);
    }

    /**
     * Get a logger based on class name.
     *
     * @param cls
     *            The class this logger represents.
     * @return A new logger named after the class.
     */
    public Logger getLogger(final Class cls) {
        return getLogger(cls.getName());
    }

    /**
     * Logging system defaults. Log to console at INFO level
     *
     * @return default logging Properties
     */
    private static Properties getDefaultProps() {
        final Properties loggingProperties = new Properties();
        loggingProperties.setProperty("log4j.rootCategory", "INFO, Console");
        loggingProperties.setProperty("log4j.appender.Console", "org.apache.log4j.ConsoleAppender");
        loggingProperties.setProperty("log4j.appender.Console.layout", "org.apache.log4j.PatternLayout");

        return loggingProperties;
    }

    private static final String ROOTLOGGER_NAME = "RootLogger";
}
