/*
 * Callback from WheelView.setCurrentItem with the old and new indices, sent only on a real change.
 */
package net.zenvotro.component.widget.wheel;

/**
 * 滚轮当前项改变时回调
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
