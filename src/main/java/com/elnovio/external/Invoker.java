/*
 * Abstract invoker kept in one process-wide slot. A subclass registers itself through setInstance,
 * and callers fetch it with getInstance, which returns null until then. Subclasses construct
 * objects, call static or instance methods, and get or set properties, all by class and name.
 */
package com.elnovio.external;

public abstract class Invoker {
  /**
   * volatile, so an instance set in one thread is seen by getInstance in others.
   */
  private static volatile Invoker _instance = null;

  public static Invoker getInstance() {
    return _instance;
  }

  protected static void setInstance(Invoker invoker) {
    _instance = invoker;
  }

  protected Invoker() {}

  public abstract Object construct(Class<?> cls, Class<?>[] argclasses, Object[] args);

  public abstract Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] argclasses, Object[] args);

  public abstract Object getStaticProperty(Class<?> cls, String propertyName);

  public abstract void setStaticProperty(Class<?> cls, String propertyName, Object value);

  public abstract Object invokeMethod(Object target, Class<?> cls, String methodName, Class<?>[] argclasses, Object[] args);

  public abstract Object getProperty(Object target, Class<?> cls, String propertyName);

  public abstract void setProperty(Object target, Class<?> cls, String propertyName, Object value);
}
