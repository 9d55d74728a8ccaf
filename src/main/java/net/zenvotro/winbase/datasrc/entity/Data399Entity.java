/*
 * Response list for protocol 399; opt lets the json leave the list out.
 */
package net.zenvotro.winbase.datasrc.entity;

import java.util.List;

import net.zenvotro.winbase.json.JsonColumn;

/**
 * 399 协议返回的列表数据
 */
public class Data399Entity {
    @JsonColumn(opt = true)
    public List<Data399Item> list;
}
