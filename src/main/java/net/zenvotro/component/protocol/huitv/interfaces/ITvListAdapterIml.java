/*
 * Declares string getters for one listed video's id, name, image, status, like and collection
 * counts and recommendation text, plus its author's code, nickname and head image.
 */
package net.zenvotro.component.protocol.huitv.interfaces;

public interface ITvListAdapterIml {

    public String getListRecommend();

    public String getUserNickName();

    public String getVideoId();

    public String getAuthorHeadImg();

    public String getVideoName();

    public String getAuthorCode();

    public String getVideoImg();

    /**
     * Counts are returned as strings, not numbers.
     */
    public String getVideoLikeNum();

    public String getVideoStatus();

    public String getVideoCollectionNum();
}
