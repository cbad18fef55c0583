package com.elnovio.logging;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A class for defining categories of logging. Used to initialize loggers with reference to core application classes. This way when
 * developers want to log information on a particular aspect of the system, they can simply refer to a LoggerCategory and
 * obtain a Logger.
 *
 */
public class LoggerCategory extends Logger implements Comparable {
   /**
    * The static fields are initialized in textual order, so this set must be declared above the
    * constants or their constructors would add to a null set. The TreeSet orders by compareTo,
    * which compares names. A second category with a name already present is not added, so each
    * name appears at most once.
    */
   private static final SortedSet<LoggerCategory> ALL_CATS = new TreeSet<LoggerCategory>();    // Store all the categories

   
   /**
    * Top level category for logging information regarding the usage of plugins.
    */
   public static final LoggerCategory PLUGIN = new LoggerCategory("Plugin");
   
   /**
    * Category for logging information regarding the usage of messaging.
    */
   public static final LoggerCategory MESSAGING = new LoggerCategory("Messaging");
   
   /**
    * Category for logging information regarding the usage of APIs.
    */
   public static final LoggerCategory API = new LoggerCategory("Api");

   /**
    * Category for logging information about the Performance Profiler
    */
   public static final LoggerCategory PROFILER = new LoggerCategory("Profiler"); 
   
   /**
    * Category for logging configuration information.
    */
   public static final LoggerCategory CONFIG = new LoggerCategory("Configuration");
   
   /**
    * Category for logging data from configuration display information.
    */
   public static final LoggerCategory CONFIG_DISPLAY = new LoggerCategory(LoggerCategory.CONFIG, "Display");
   
   /**
    * Category for logging data from the test harness framework.
    */
   public static final LoggerCategory TEST = new LoggerCategory("Test");
   
   /**
    * Category for logging data from the test harness framework, specifically from 
    * database testing.
    */
   public static final LoggerCategory TEST_DATABASE = new LoggerCategory(LoggerCategory.TEST, "Database");

   /**
    * Category for logging Rules-related information.
    */
   public static final LoggerCategory RULES = new LoggerCategory("Rules");

   /**
    * Creates a category and registers it in the list of all categories.
    *
    * @param category An identifier for the category, e.g. X.Y.
    */
   public LoggerCategory(final String category) {
      // The set compares categories by toString(), which reads getName(), so registering has to
      // come after the superclass constructor has set the name.
      super(category);
      // Every read and write of ALL_CATS locks on the set itself.
      synchronized (ALL_CATS) {
         ALL_CATS.add(this);
      }
   }

   /**
    * A nested category
    *
    * @param base     The base category, e.g. X.
    * @param category The appended category, e.g. "X"+"Y" = "X.Y".
    */
   public LoggerCategory(final LoggerCategory base, final String category) {
      // The base name and this name are joined with a dot. For example, CONFIG plus "Display"
      // gives "Configuration.Display". The base must be non-null.
      this(base.toString() + "." + category);
   }
   

   /**
    * Get the list of categories.
    *
    * @return An array of categories.
    */
   public static LoggerCategory[] getCategories() {
      final LoggerCategory[] retVal;
      synchronized (ALL_CATS) {
         // The array is copied while the lock is held, so callers get a name-ordered snapshot that
         // later registrations do not change.
         retVal = ALL_CATS.toArray(new LoggerCategory[ALL_CATS.size()]);
      }
      return retVal;
   }

   /**
    * Simply return the name of this category.
    *
    * @return This category's name.
    */
   public String toString() {
      return getName();
   }

   /**
    * A convenience method for obtaining a logger for this category, effectively forcing a registration.
    */
   public void register() {
      getLogger();
   }

   /**
    * Compare the name of this category to that of another.
    *
    * @param o The other category as an object.
    * @return The name of this category compared to that of the other. Negative if this name if less than the other name, 0 if the
    *         names are exactly equal and positive if this name is greater than the other name.
    */
   public int compareTo(final Object o) {
      // Any object can be compared through its toString(). A null argument throws
      // NullPointerException.
      return toString().compareTo(o.toString());
   }
}
