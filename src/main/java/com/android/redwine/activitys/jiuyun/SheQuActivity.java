/*
 * Shows the community feed by hosting a SqureFragment in fl_content and routing taps on the back,
 * post and search views. initViews reuses a fragment the manager already holds before adding a new
 * one. Posting is only opened for a logged-in user; otherwise the login screen opens. When a new
 * intent carrying a "key" extra arrives, the search text is updated and the fragment reloads its
 * data with that key and a type.
 */
package com.android.redwine.activitys.jiuyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.discovery.CommunitySearchActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.new0808.PublishPostActivity;
import com.android.redwine.fragments.SqureFragment;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

public class SheQuActivity extends BaseActivity implements OnClickListener {
    private SqureFragment squreFragment;
    TextView               tv_search;

    private void initViews() {
        // Looking up the existing fragment first avoids adding a second copy when the activity is
        // recreated, because the fragment manager restores its fragments itself.
        squreFragment = (SqureFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (squreFragment == null) {
            squreFragment = new SqureFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, squreFragment).commit();
        }
        tv_search = (TextView) findViewById(R.id.tv_search);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_post).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_post:
                // A user who is not logged in gets the login screen and returns without opening
                // the publish screen.
                if (!UserInfoSaver.isLogin()) {
                    G.startActivity(context, LoginV2Activity.class);
                    return;
                }
                G.startActivity(context, PublishPostActivity.class);
                break;
            case R.id.tv_search:
                // The search screen is always opened with an empty "key" extra.
                startActivity(new Intent(context, CommunitySearchActivity.class)
                        .putExtra("key", ""));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_community);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // type falls back to 1 when the extra is absent; an intent without "key" leaves both the
        // search text and the feed unchanged.
        int type = intent.getIntExtra("type", 1);
        String key = intent.getStringExtra("key");
        if (key != null) {
            tv_search.setText(key);
            // Relies on initViews having set tv_search and squreFragment during onCreate; both
            // would be null otherwise.
            squreFragment.getData(type, key);
        }
    }
}
