package net.zenvotro.wingui.winlistview.winrecycleview;

/**
 * Callbacks a swipe header or footer receives through each stage of a pull, from preparing to
 * reset.
 */
public interface SwipeTrigger {
    // 释放时调用
    void onRelease();
    // 开始拉的时候刷新序列值
    void onPrepare();
    // 正在拉的时候回调
    void onMove(int y, boolean isComplete, boolean automatic);
    // 加载完成调用
    void onComplete();
    // 重置时调用
    void onReset();
}
