package com.android.redwine.activitys;

/**
 * The article detail that home lists and banners, the splash and push messages open (extras "id" and,
 * from lists, "title"): the article page with its first comments, commenting, collecting and sharing,
 * all as NewArticleDetailsActivity shows them; "more comments" leads to ArticleCommentListActivity.
 */
public class New0808ArticleDetailsActivity extends NewArticleDetailsActivity {
}
