package com.elnovio.util;

/**
 * This class provides easy accessor to retrieve various ClassLoaders.
 *
 */
public class ClassLoaderUtil {

    /**
     * Grab the classloader for the current thread. This is ideal when loading classes
     * dynamically in an application server.
     *
     * @return The thread classloader
     */
    public static ClassLoader getThreadClassLoader() {
        // A thread's context loader can be null if none was set.
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * Grab the classloader for the given object.
     *
     * @param o The object
     * @return The object's classloader or system classloader if that is null
     */
    public static ClassLoader getMyClassLoader(final Object o) {
        // A null object throws NullPointerException.
        return getMyClassLoader(o.getClass());
    }

    /**
     * Grab the classloader for the given class.
     *
     * @param objectClass The class
     * @return The class's classloader or system classloader if that is null
     */
    public static ClassLoader getMyClassLoader(final Class objectClass) {
        ClassLoader loader = objectClass.getClassLoader();
        // Classes loaded by the bootstrap loader, such as String, report null. The system loader
        // is returned instead, so the result is never null.
        if (loader == null) {
            loader = getSystemClassLoader();
        }

        return loader;
    }

    /**
     * Grab the system classloader, reponsible for the jvm's classpath.
     *
     * @return the system classloader
     */
    public static ClassLoader getSystemClassLoader() {
        return ClassLoader.getSystemClassLoader();
    }
}
