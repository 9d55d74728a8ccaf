package net.zenvotro.wingui.windot;

public interface IWinDot {
    /**
     * The number the badge shows.
     */
    void setWinCount(int count);
}
