package com.elnovio.util;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Utils for discovering information about a particular class.
 *
 */
public class ClassUtil {


   /**
     * Given a class get just the class name without the package name.
    */
   public static String getClassNameNoPackage(final Class clazz) {
      if (clazz == null) { return null; }
      final String className = clazz.getName();
      // When there is no '.', lastIndexOf returns -1, so the whole name is kept. An array class
      // such as "[Ljava.lang.String;" yields "String;".
      final int index = className.lastIndexOf ('.') + 1;
      return className.substring (index);
   }
   
   /**
    * Get the list of packages of a class
    * @param clazz A class.
    * @return an array containing the package names for this class
    *   in order.
    */
   public static String[] getPackageList(final Class clazz) {
      if (clazz == null) { return null; }
      return getPackageList(clazz.getName());
   }
   
   
   /**
    * Get the list of packages of a class
    * @param className The name of a class.
    * @return an array containing the package names for this class
    *   in order.
    */
   public static String[] getPackageList(final String className) {
      if (className == null) { return null; }
      final String[] list = StringUtil.tokenize(className, '.');
      // Handle case where the class name doesn't have any periods, so there
      // are no packages
      if (list.length == 1) { return list; }
      // Otherwise, get rid of the last element, which is the simple class name
      final String[] packageList = new String[list.length-1];
      System.arraycopy(list, 0, packageList, 0, list.length - 1);
      return packageList;
   }

   /**
    * Load and initialize each of the given classes with the given class loader,
    * running their static initializers.
    */
   public static void initializeClassArray (final Class[] paramTypes, final ClassLoader loader) {
      for (int j=0; j < paramTypes.length; j++) {
         final Class paramType = paramTypes[j];
         try {
            // Passing true forces static initializers to run. A class that the loader cannot find
            // is rethrown as a RuntimeException.
            Class.forName (paramType.getName(), true, loader);
         } catch (ClassNotFoundException e) {
            throw new RuntimeException ("Static initializer failed for class", e);
         }
      }
   }  
   
   /** A simple version of forName that has one important addition: "exampleClass[]"
    *  means an array of exampleClass.
    *  @param className the typical built-in Java class name.
    *  @throws ClassNotFoundException in normal Java fashion.
    */
   public static Class forNameWithArray(String className) throws ClassNotFoundException {
      // Surrounding whitespace is removed, and a single trailing "[]" is stripped.
      className = className.trim();
      boolean isArray = false;
      if (className.endsWith("[]")) { 
         className = className.substring (0, className.length() - 2);
         isArray = true;
      }
      // The single-argument forName resolves names with this class's own loader.
      Class clazz = Class.forName(className);
      if (isArray) {
         // An empty array is created only to obtain its array class.
         clazz = Array.newInstance (clazz, 0).getClass();
      }
      return clazz;      
   }

   
   /** A replacement for Type.getName() that behaves nicely for
    *  arrays. */
   public static String getNameForType (final Type type) {
      if (type instanceof Class) {
         Class clazz = (Class) type;
         int numArrays = 0;
         // Each array level adds one "[]". For example, "[[I" becomes "int[][]".
         while (clazz.isArray()) {
            numArrays++;
            clazz = clazz.getComponentType();
         }
         return clazz.getName() + StringUtils.repeat("[]", numArrays);
      } else {
         // Types that are not classes, such as parameterized types, use their own toString().
         return type.toString();
      }
   }
   
   /**
    * Returns the java getter name for the property, following java beans conventions.
    * Specifically boolean primitive properties will be prefixed with "is", and all other properties with "get"
    * 
    * @param propertyName name of the property
    * @param propertyClass class of the property
    * @param convertBooleanObjectToIs determines whether getters for a Boolean object property are prefixed by 
    *        "is" or "get"
    * @return the java getter name for the property, following java beans conventions.
    */
   public static String getGetterName(String propertyName, final Class propertyClass, final boolean convertBooleanObjectToIs) {
      // A Boolean wrapper gets "get" unless convertBooleanObjectToIs is true.
      if (propertyClass == boolean.class || (convertBooleanObjectToIs && propertyClass == Boolean.class)) {
         return "is" + getNameWithFirstLetterCapped(propertyName);
      } else {
         return "get" + getNameWithFirstLetterCapped(propertyName);
      }
   }
   
   /**
    * Returns the java setter name for the property, following java beans conventions.
    * 
    * @param propertyName name of the property
    * @return the java setter name for the property, following java beans conventions.
    */

   public static String getSetterName(final String propertyName) {
      return "set" + getNameWithFirstLetterCapped(propertyName);
   }
   
   
   /**
    * Returns the name with its first letter upper-cased, skipping a leading underscore.
    */
   public static String getNameWithFirstLetterCapped(String name) {
      int startPos = 0;
      // A single leading underscore is skipped, so "_name" becomes "Name". An empty string, or "_"
      // alone, throws StringIndexOutOfBoundsException.
      if (name.charAt(0) == '_') {
         startPos = 1;
      }
      return Character.toUpperCase(name.charAt(startPos)) +  name.substring(startPos + 1);
   }
   
   /**
    * These maps are filled only in the static blocks below. After that they are only read.
    */
   private final static Map NAME_TO_PRIMITIVE_CLASS_MAP = new HashMap();
   private final static Map PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP = new HashMap();
   
   static {
      NAME_TO_PRIMITIVE_CLASS_MAP.put("int", int.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("short", short.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("char", char.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("boolean", boolean.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("double", double.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("float", float.class);
      NAME_TO_PRIMITIVE_CLASS_MAP.put("long", long.class);   
      NAME_TO_PRIMITIVE_CLASS_MAP.put("byte", byte.class);   
   }

   static {
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(int.class, Integer.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(short.class, Short.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(char.class, Character.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(boolean.class, Boolean.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(double.class, Double.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(float.class, Float.class);
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(long.class, Long.class);  
      PRIMITIVE_CLASS_TO_OBJECT_CLASS_MAP.put(byte.class, Byte.class);
   }
   
   /**
    * Obtains the Class object for the class with the specified name. The primitive type names
    * (int, short, char, boolean, double, float, long, byte) return the corresponding primitive class,
    * e.g. "int" returns int.class; all other names are resolved with Class.forName().
    * 
    * @param className the name of the class
    * @return the corresponding Class object
    * @throws ClassNotFoundException
    */
   public static Class classForNameIncludingPrimitives(String className) throws ClassNotFoundException {
      // Only the eight names listed are treated as primitives. Any other name, including "void",
      // goes to Class.forName.
      if (NAME_TO_PRIMITIVE_CLASS_MAP.containsKey(className)) {
         return (Class) NAME_TO_PRIMITIVE_CLASS_MAP.get(className);
      } else {
         return Class.forName(className);   
      }
   }
   
   
   /**
    * Converts the specified resource name, relative to the package of the specified class, into 
    * a classpath location.  For example:
    * <pre>
    * the following inputs:
    * relativeClass=com.elnovio.logging.Logger
    * resourceName=log4j.xml
    * 
    * would yield "com/elnovio/logging/log4j.xml"
    * </pre>
    * 
    * @param relativeClass the class relative to which the resource lies
    * @param resourceName the resource name
    * @return the full path of the resource
    */
   public static String getClasspathResourceLocation(final Class relativeClass, final String resourceName) {
      String className = relativeClass.getName();
      // The class must be in a named package. Otherwise packageIndex is -1 and substring throws.
      int packageIndex = className.lastIndexOf('.');
      // For a nested class, the '$' part comes after the last dot, so only the package is kept.
      String packageName = className.substring(0, packageIndex);

      StringBuffer sb = new StringBuffer(packageName);
      for (int i = 0; i < sb.length(); i++) {
         if (sb.charAt(i) == '.') {
            sb.setCharAt(i, '/');
         }
      }
      sb.append('/');
      sb.append(resourceName);
      return sb.toString();
   }

}
