/*
 * Abstract base for the "mine" tabs, declaring pull-refresh and load-more switches and a full data
 * reload.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.tv;

public abstract class TVMineBaseFragment extends TvBaseFragment {
    public abstract void openRefresh();
    public abstract void closeRefresh();
    public abstract void openLoadMore();
    public abstract void closeLoadMore();
    public abstract void refreshData();
}
