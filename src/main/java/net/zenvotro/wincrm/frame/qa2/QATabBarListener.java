package net.zenvotro.wincrm.frame.qa2;

/**
 * Told which tab of a QATabBar the user picked.
 */
public interface QATabBarListener {

    /**
     * @param index position of the tab
     * @param id    the tab's tag
     */
    void onSelect(int index, String id);
}
