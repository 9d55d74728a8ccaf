/*
 * Root for presenters, giving subclasses an overridable, empty onDestroy hook.
 */
package net.zenvotro.qcloudsdk.activity.presenter;

public abstract class BasePresenter {
    public void onDestroy() {
    }
}
