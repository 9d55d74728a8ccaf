/*
 * Abstract IManagerCallback base that keeps its owner only through a weak reference, so the
 * callback alone does not keep that owner alive.
 */
package net.zenvotro.component.manager;

import java.lang.ref.WeakReference;

import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;

public abstract class ManagerCallback<T,K> implements IManagerCallback<T>{

    public WeakReference<K> mAcvt;
    
    public ManagerCallback(K acvt){
        mAcvt = new WeakReference<K>(acvt);
    }
    
}
