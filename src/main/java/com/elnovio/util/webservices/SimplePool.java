package com.elnovio.util.webservices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A SimplePool is a pool of objects. Each object in the pool is associated with a key object. An object may be checked out for a given key. At a later time the object may be released.
 * 
 * The default implementation of release does nothing, and of isActive returns true. The default implementation should be overridden if objects checked out of the pool need special handling when released.
 */
abstract class SimplePool
{

	/**
	 * Maps each key to a list of idle instances. Keys rely on equals and hashCode. An emptied list
	 * stays in the map until clearAndReleaseAll.
	 */
	private Map _poolsByKey = new HashMap(); // HashMap<Object, List<Object>>

	/**
	 * Creates a new instance of a pool object associated with key.
	 * 
	 * @param key
	 *            the key for which a new instance is needed.
	 * @return a new instance of an object associated with key.
	 */
	abstract protected Object newInstance(Object key) throws Throwable;

	/**
	 * Releases all the instances in the pool and removes them from it.
	 */
	protected synchronized void clearAndReleaseAll()
	{
		// Only idle instances are released. Instances currently checked out are not touched.
		Iterator i = _poolsByKey.values().iterator();
		while (i.hasNext())
		{
			List pool = (List) i.next();
			for (int j = 0; j < pool.size(); j++)
			{
				Object obj = pool.get(j);
				release(obj);
			}
		}
		_poolsByKey.clear();
	}

	/**
	 * Releases an instance that is no longer kept in the pool. The default implementation does nothing. Subclasses can override to release the obj.
	 * <p>
	 * If the obj is owned by any client other than this thread, the onus is on the client to ensure that it doesn't use the obj after it calls release on it.
	 * 
	 * @param obj
	 *            the object to release, previously checked out.
	 */
	protected void release(Object obj)
	{
	}

	/**
	 * Determines whether an object is still active. If active, it can be returned to the pool. If inactive, it is released instead. The default implementation returns <true>. Subclasses can override to implement their own logic for determining whether an object is active or not.
	 * 
	 * @param obj
	 *            the object to check for activity.
	 * @return <true> if obj is active, <false> if obj is not active.
	 */
	protected boolean isActive(Object obj)
	{
		return true;
	}

	/**
	 * Allows a client to check out an object associated with key. If there is no object associated with the key, a new instance will first be created by {@link #newInstance}.
	 * 
	 * @param key
	 *            the key of the object to obtain.
	 * @return the object associated with key.
	 * @exception java.lang.Throwable
	 *                if an error occurs obtaining the object
	 * @see #newInstance
	 */
	protected Object checkOut(Object key) throws Throwable
	{
		// first try to get an instance out of the pool
		Object obj = checkOutNoNewInstance(key);

		// if no instance was in the pool,
		// create one
		if (obj == null)
		{
			// newInstance runs outside the pool lock. Concurrent check-outs for an empty key each
			// create their own instance, and all of them are later checked in.
			obj = newInstance(key);
		}

		return obj;
	}

	/**
	 * Releases an instance back into the pool for reuse by others. The object will be associated with the key. If any of the data in the object represented by obj will be used after the release
	 * operation, the onus is on the client to ensure that it makes its own deep copy of obj.
	 * 
	 * @param obj
	 *            the object to release, previously checked out.
	 * @param key
	 *            the key of whose pool the object is released to.
	 */
	protected synchronized void checkIn(Object key, Object obj)
	{
		// Pool size has no cap. A key's list grows to the most instances that were checked out at
		// the same time.
		List pool = (List) _poolsByKey.get(key);
		if (pool == null)
		{
			pool = new ArrayList();
			_poolsByKey.put(key, pool);
		}
		pool.add(obj);
	}

	/**
	 * Returns the current number of entries in the pool, in all target pools, available for checkout.
	 * 
	 * @return the current number of entries in the pool, in all target pools, available for checkout.
	 */
	synchronized int size()
	{
		// Counts only idle instances, summed over all keys.
		int size = 0;
		Iterator i = _poolsByKey.values().iterator();
		while (i.hasNext())
		{
			List pool = (List) i.next();
			size += pool.size();
		}
		return size;
	}

	/**
	 * Tries to obtain an instance from the pool. If none can be obtained, null is returned.
	 * 
	 * @param key
	 *            the key specifying which object we want.
	 * @return an object for the key, or null if no instance is available.
	 * @exception java.lang.Throwable
	 *                if an error occurs obtaining the object
	 */
	synchronized Object checkOutNoNewInstance(Object key) throws Throwable
	{
		List pool = null;
		Object obj = null;
		synchronized (_poolsByKey)
		{
			// Instances are appended by checkIn and taken from the front, so the longest-idle
			// instance is reused first.
			pool = (List) _poolsByKey.get(key);
			if (pool != null && !pool.isEmpty())
				obj = pool.remove(0);
		}
		return obj;
	}

}
