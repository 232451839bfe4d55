/*
 * Shows the activity_camera layout full screen, setting the fullscreen window flag before the
 * content view is set, then runs AutoFindId.findId on itself.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;

/**
 * 相机
 */
public class CameraActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        AutoFindId.findId(this);
    }
    
}
