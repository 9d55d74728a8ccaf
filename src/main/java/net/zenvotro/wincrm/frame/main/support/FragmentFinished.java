package net.zenvotro.wincrm.frame.main.support;

/**
 * Implemented by a host activity that wants to know when one of its start fragments is done.
 */
public interface FragmentFinished {

    /**
     * @param cls    the fragment that finished
     * @param params what it hands on, if anything
     */
    void onFragmentFinished(Class<?> cls, Object... params);
}
