package com.elnovio.external;

public abstract class Invoker {
  /**
   * Volatile so that an instance installed by setInstance is seen by other threads without
   * locking.
   */
  private static volatile Invoker _instance = null;

  /**
   * Returns null until a subclass calls setInstance.
   */
  public static Invoker getInstance() {
    return _instance;
  }

  protected static void setInstance(Invoker invoker) {
    _instance = invoker;
  }

  protected Invoker() {}

  public abstract Object construct(Class<?> cls, Class<?>[] argclasses, Object[] args);

  public abstract Object invokeStaticMethod(Class<?> cls, String string, Class<?>[] argclasses, Object[] args);

  public abstract Object getStaticProperty(Class<?> cls, String string);

  public abstract void setStaticProperty(Class<?> cls, String string, Object object);

  public abstract Object invokeMethod(Object object, Class<?> cls, String string, Class<?>[] argclasses, Object[] args);

  public abstract Object getProperty(Object object, Class<?> cls, String string);

  public abstract void setProperty(Object object, Class<?> cls, String string, Object object0);
}
