/*
 * Base presenter whose empty onDestroy hook subclasses may override for cleanup.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

public abstract class BasePresenter
{
    public BasePresenter() {}

    public void onDestroy()
    {

    }
}
