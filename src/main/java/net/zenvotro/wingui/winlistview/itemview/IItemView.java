package net.zenvotro.wingui.winlistview.itemview;

/**
 * A list row filled from its data items; each row type says which items it needs and throws when
 * they are missing.
 */
public interface IItemView<T> {
    void setDataSource(T... t) throws Exception;
}
