package net.zenvotro.wincrm.frame.mall;

import net.zenvotro.component.common.WinResBaseFragment;

/**
 * Fragment 基类
 */
public class MallBaseFragment extends WinResBaseFragment {
}
