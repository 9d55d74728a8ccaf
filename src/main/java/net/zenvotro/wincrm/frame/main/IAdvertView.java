/*
 * Contract for an advert view: it takes data as varargs, supplies its layout view, and follows
 * activity create and destroy callbacks.
 */
package net.zenvotro.wincrm.frame.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IAdvertView {
    void initData(final Object ... args);
    View getLayoutView();
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onDestroy();
}
