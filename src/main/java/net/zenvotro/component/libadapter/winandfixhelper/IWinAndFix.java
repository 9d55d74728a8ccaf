package net.zenvotro.component.libadapter.winandfixhelper;

/**
 * app热修复
 * 
 */
public interface IWinAndFix {


    /**
     * 初始化方法
     */
    public void init();
    /**
     * 添加修复文件
     */
    public void add(String path);

    /**
     * 添加最新的补丁，如果当前补丁有更新
     * @param path 补丁路径
     */
    void addNewPatchAndRemoveOld(String path, int version);

    /**
     * 加载补丁
     */
    public void load();

    /**
     * 获取当前已加载 ANFIX补丁号
     */
    int getCurrentPatchVersionCode();

    /**
     * 移除所有补丁
     */
    public void removeAll();

}
