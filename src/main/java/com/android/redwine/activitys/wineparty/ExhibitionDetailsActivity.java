package com.android.redwine.activitys.wineparty;

/**
 * 展会详情
 * An exhibition is a party with SourceInfo 2 (extra "infoBean", a WinePartyInfoBean): its page is the
 * party page, with its details, comments, likes, wines and sign-up.
 */
public class ExhibitionDetailsActivity extends WinePartyDetailsActivity {

}
