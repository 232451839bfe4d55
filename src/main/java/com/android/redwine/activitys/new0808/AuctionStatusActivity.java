/*
 * Lets the user start an auction application: after the toolbar setup, the auction_private button
 * opens ApplyRightAuctionActivity and the auction_institutions button opens
 * ApplyOutfitAuctionActivity.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.discovery.ApplyRightAuctionActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

//申请拍卖
public class AuctionStatusActivity extends BaseActivity {

    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    @FindId(R.id.auction_private)
    private Button private_btn;

    @FindId(R.id.auction_institutions)
    private Button institutions_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_status);
        // Binds the FindId-annotated views; initClickListener uses them, so it must run after this
        // call.
        AutoFindId.findId(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        initClickListener();
    }

    /**
     * Both buttons are wired the same way, each passing only its target class to G.startActivity.
     */
    private void initClickListener() {
        private_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.startActivity(context,ApplyRightAuctionActivity.class);
            }
        });
        institutions_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.startActivity(context,ApplyOutfitAuctionActivity.class);
            }
        });
    }
}
