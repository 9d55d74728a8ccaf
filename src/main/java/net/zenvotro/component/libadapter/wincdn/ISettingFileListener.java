/*
 * Outcome callback for settingQloudSoFile, either completion or a failure's Throwable.
 */
package net.zenvotro.component.libadapter.wincdn;

public interface ISettingFileListener {
    public void settingComplete();
    public void setttingError(java.lang.Throwable e);
}
