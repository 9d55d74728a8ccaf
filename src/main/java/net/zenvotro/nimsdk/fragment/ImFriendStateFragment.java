/*
 * Shows a static screen: it sets R.layout.nim_frgt_friend_state as the content and returns what
 * the base fragment's onCreateView returns, with no data loading, listeners or state of its own.
 */
package net.zenvotro.nimsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.nimsdk.R;

public class ImFriendStateFragment extends WinResBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.nim_frgt_friend_state, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
