package net.zenvotro.widget;

/**
 * 多选列表项的数据抽象
 *
 * 
 */
public interface WeelIml {
	
	/** 获取ID */
    public abstract String getId();
    /** 获取名称 */
    public abstract String getName();
    /** 获取列表项是否被选 */
    public abstract boolean isIsSelected();
    /** 设置列表项的被选状态 */
    public abstract void setIsSelected(boolean isSelected);

}
