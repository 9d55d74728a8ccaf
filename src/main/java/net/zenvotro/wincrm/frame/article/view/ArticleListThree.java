package net.zenvotro.wincrm.frame.article.view;

import net.zenvotro.wincrm.frame.article.ui.ArticleListActivity;

/**
 * 文章列表-头部样式3: every article as a row of picture, title and date.
 */
public class ArticleListThree extends ArticleListOne {

    public ArticleListThree(ArticleListActivity fragment, String articleTitle, String articleType) {
        super(fragment, articleTitle, articleType, HEAD_STYLE_ROWS);
    }
}
