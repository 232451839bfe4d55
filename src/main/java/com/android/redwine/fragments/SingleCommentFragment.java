package com.android.redwine.fragments;

/**
 * A comment tab of CommentFragment (argument "type": "1" and "2"): the comments and replies that reach the
 * user, ten a page with pull-to-refresh and bottom loading, as NewAtMeFragment lists them.
 */
public class SingleCommentFragment extends NewAtMeFragment {
}
