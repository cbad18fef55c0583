package com.elnovio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A ThreadLocal variable with a known and managed lifetime.
 * <p>
 * When constructed, a ScopedThreadLocal is automatically placed into a scope
 * and uses that scope to manage it's lifetime. By default, a ScopedThreadLocal
 * is placed in a static scope and exists for the lifetime of the VM.
 * <p>
 * Like a normal ThreadLocal, an initial value for subsequent calls to get()
 * on a new thread is established by overriding initialValue().
 */
public class ScopedThreadLocal<T> {

  /**
   * The static scope. Unless a ScopedThreadLocal is explicitly constructed
   * with a different scope, it will exist for the lifetime of the VM.
   */
  public static final Scope STATIC_SCOPE = new Scope();

  /**
   * The scope keeps a strong reference to this instance, so instances in STATIC_SCOPE are never
   * released.
   */
  private ThreadLocal<T> _threadLocal;

  /**
   * Constructs a new ScopedThreadLocal. This will be rebound to the specified scope.
   * When the scope is reset, the thread local will be reloaded with initialValue(). 
   *
   * @param scope the scope that will manage the lifetime of this thread local.
   */
  public ScopedThreadLocal( Scope scope )
  {
    createThreadLocal();
    // The thread local must exist before registration, since resetScope may call reset on this
    // instance as soon as it is listed.
    scope.add(this);
  }

  /**
   * Constructs a ScopedThreadLocal that is rebound to the static scope. Equivalent to new
   * ScopedThreadLocal( ScopeTheadLocal.STATIC_SCOPE )
   */
  public ScopedThreadLocal()
  {
    createThreadLocal();
    STATIC_SCOPE.add( this );
  }

  private void createThreadLocal() {
    _threadLocal = new ThreadLocal<T>()
    {
      protected T initialValue()
      {
        // Delegates to the outer initialValue, so subclasses override that method rather than the
        // inner ThreadLocal.
        return ScopedThreadLocal.this.initialValue();
      }
    };
  }

  /**
   * Returns the value in the current Thread's copy of this ThreadLocal variable.
   * If the variable has no value for the current thread, it will be initialized
   * with the results of the initialValue() method defined in this class.
   * 
   * @return The current thread's value of this ThreadLocal variable.
   */
  public T get()
  {
    return _threadLocal.get();
  }

  public void set( T value )
  {
    _threadLocal.set( value );
  }

  /**
   * Remove the current Threads value for the ThreadLocal variable.
   */
  public final void clear()
  {
    // Stores null rather than calling remove, so a later get returns null, not initialValue().
    _threadLocal.set( null );
  }
  
  /**
   * Remove the current Threads value for the ThreadLocal variable and then
   * reset it's value to the initialValue().
   */
  public final void reset()
  {
    // Affects only the calling thread, and calls initialValue directly rather than through get.
    clear();
    set( initialValue() );
  }
  
  /**
   * Factory method to create a new initial value of T.
   * <p>
   * This method will be called by get() on all threads which have not
   * previously called get() or had a value set with set(). It is also
   * called in reset().
   *
   * @return initial value
   */
  protected T initialValue()
  {
    return null;
  }

    
  /**
   * A scope manages the lifetime of it's ScopedThreadLocals.
   * <p>
   * The scope can be reset, causing all of it's thread locals to be reset
   * immediately for the calling thread.
   */
  public static class Scope {
    
    private final List _threadLocals;

    public Scope() {
      _threadLocals = new ArrayList();
    }

    /**
     * Private, so only the constructors register instances; nothing removes them.
     */
    private void add( ScopedThreadLocal threadLocal ) {
      synchronized (_threadLocals) {
        _threadLocals.add( threadLocal );
      }
    }
    
    /**
     * Reset all of the ScopedThreadLocals in this scope.
     * <p>
     * Equivalent to calling reset() on all of the thread locals in the scope.
     */
    public void resetScope() {
      // Resets only the calling thread's values; other threads keep theirs. The lock is held while
      // each initialValue runs, which blocks registration in this scope from other threads.
      synchronized (_threadLocals) {
        for (int i = 0; i < _threadLocals.size(); i++) {
          ScopedThreadLocal scopedThreadLocal = (ScopedThreadLocal) _threadLocals.get( i );
          scopedThreadLocal.reset();
        }
      }
    }
  }
}
