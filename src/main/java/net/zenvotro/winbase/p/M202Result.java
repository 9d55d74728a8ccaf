/*
 * Describes a response that carries a background image, a forward URL and a list of result items,
 * all bound through the project's JsonColumn annotations and marked optional.
 */
package net.zenvotro.winbase.p;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M202Result extends JsonModel {
    
    /**
     * Fixed so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    
    /**
     * 动态UI背景图
     */
    @JsonColumn(opt = true)
    public String backgroundIMG;
    
    /**
     * 前端跳转url
     */
    @JsonColumn(opt = true)
    public String forwardURL;

    /**
     * 结果
     */
    @JsonColumn(opt = true)
    public ArrayList<M202ResultItem> list;

}
