/*
 * Lets the user type a uid and saves it through UserInfoSaver when the button is pressed; nothing
 * else is done with it on this screen.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

public class InputUidActivity extends BaseActivity {
@FindId(R.id.editText) TextInputEditText editText;
@FindId(R.id.btn) Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_uid);
        AutoFindId.findId(this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputUid();
            }
        });

    }

    final void inputUid(){
        // Surrounding spaces are trimmed, so input of only spaces counts as empty and is rejected
        // with a toast instead of being saved.
        final String uid=editText.getText().toString().trim();
        if(G.isEmpty(uid)){
            G.toast(this,"请输入uid");
            return;
        }

        UserInfoSaver.saveUid(uid);
    }
}
