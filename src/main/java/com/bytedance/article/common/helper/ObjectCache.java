/*
 * Process-wide key-value store: a lazily created singleton fronts a static CacheMap, and put, get
 * and remove go straight to that map.
 */
package com.bytedance.article.common.helper;

import com.bytedance.common.utility.collection.CacheMap;

/**
 * ObjectCache is used for the lifetime of application
 */
public class ObjectCache {
	private static ObjectCache instance=null;
	static CacheMap cache;
	
	private ObjectCache(){
	}
	
	public static ObjectCache getInstance(){
		if(instance==null){
			instance=new ObjectCache();
			
			// The map is created together with the first instance, so it exists before any
			// instance method can run.
			cache = new CacheMap<>();
		}
		
		return instance;
	}
	
	public void put(String key,Object value){
		cache.put(key, value);
	}
	
	public Object get(String key){
		return cache.get(key);
	}
	
	public Object remove(String key){
		// Returns whatever get yielded before the removal, so the caller receives the removed
		// value.
		Object ret=cache.get(key);
		cache.remove(key);
		
		return ret;
	}
}
