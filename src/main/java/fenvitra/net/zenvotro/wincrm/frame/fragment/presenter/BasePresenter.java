/*
 * Base presenter whose onDestroy does nothing, a hook subclasses override for teardown.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.presenter;

public abstract class BasePresenter {
    public void onDestroy() {

    }
}
