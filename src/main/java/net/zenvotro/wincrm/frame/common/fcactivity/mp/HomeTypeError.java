/*
 * Placeholder section that builds nothing: every lifecycle, data, broadcast and carousel callback
 * is empty, so apart from running the superclass constructor it ignores all calls and shows no
 * views of its own.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.view.View;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 *
 * 默认(错误)类
 */
public class HomeTypeError extends HomeTypeBase {

    public HomeTypeError(WinStatBaseActivity act,
                    View root) {
        super(act, root);
    }

    @Override
    public void creator(View root) {

    }

    @Override
    public void startCarousel() {

    }

    @Override
    public void stopCarousel() {

    }

    @Override
    public void destory() {
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {

    }

    @Override
    public void broadcastReceiver(Intent intent) {
    }

}
