/*
 * Builds the article list in text style, so rows show title and date and every picture is hidden.
 */
package net.zenvotro.wincrm.frame.article.view;

import net.zenvotro.wincrm.frame.article.ui.ArticleListActivity;

/**
 * 文章列表-头部样式4: titles and dates only, without pictures.
 */
public class ArticleListFour extends ArticleListOne {

    public ArticleListFour(ArticleListActivity fragment, String articleTitle, String articleType) {
        super(fragment, articleTitle, articleType, HEAD_STYLE_TEXT);
    }
}
