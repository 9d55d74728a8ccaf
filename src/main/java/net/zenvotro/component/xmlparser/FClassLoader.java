/*
 * Creates objects of type T from classes given either by name or as Class objects, calling each
 * class's no-argument constructor in the order given. Both constructors fill the same list and
 * skip null entries. A class that cannot be found or built stops construction with a
 * RuntimeException. gets returns the list itself, and get returns its first element or null when
 * nothing was loaded.
 */
package net.zenvotro.component.xmlparser;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

public class FClassLoader<T> {
	
	private List<T> mFactorys = new ArrayList<T>();
	
	public FClassLoader(List<String> classNames){
		if (classNames != null){
			for (String cls : classNames){
				loadFactoryString(cls);
			}
		}
	}
	
	@SafeVarargs
	public FClassLoader(Class<? extends T> ... classNames){
		if (classNames != null){
			for (Class<? extends T> cls : classNames){
				loadFFactory(cls);
			}
		}
	}
	
	public void loadFactoryString(String className){
		if (null != className) {
			try {
				loadFFactory((Class<? extends T>) loadClass(className));
			} catch (final ClassNotFoundException ex) {
				WinLog.e(ex);
				throw new RuntimeException(String.format("FVFactory '%s' can NOT found.", className), ex);
			}
		}
	}
	
	// Falls back to Class.forName when the own class loader cannot find the class.
	private Class<?> loadClass(String className) throws ClassNotFoundException {
		Class<?> cls;
		try {
			cls = getClass().getClassLoader().loadClass(className);
		} catch (final ClassNotFoundException ex) {
			WinLog.e(ex);
			cls = Class.forName(className);
		}
		return cls;
	}
	
	private void loadFFactory(Class<? extends T> className){
		if (null != className) {
			try {
				// newInstance calls the no-argument constructor, and any failure, including a
				// missing or inaccessible constructor, is rethrown wrapped with the class name.
				mFactorys.add((T)className.newInstance());
			} catch (final Exception ex) {
				WinLog.e(ex);
				throw new RuntimeException(String.format("FClassLoader '%s' can NOT work", className.getName()), ex);
			}
		}
	}
	
	public List<T> gets(){
		return mFactorys;
	}
	
	public T get(){
		return mFactorys.size() > 0 ? mFactorys.get(0):null;
	}
}
