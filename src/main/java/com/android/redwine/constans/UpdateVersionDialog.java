/*
 * Shows an app-update prompt built from a VersionBean and hands the download to the UpdateService
 * it is given. The constructor stores the context, bean and service before calling initDialog,
 * because initDialog reads all three to fill the texts and wire the listeners. Callers then use
 * show() or getDialog(). When getIosupmust() is 1 the dialog becomes a forced update with no way
 * to close it, so the update link is the only exit.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.VersionBean;
import com.android.redwine.services.UpdateService;
import com.android.redwine.utils.G;

import java.io.File;

public class UpdateVersionDialog {
    Dialog dialog;
    Context context;
    VersionBean bean;
    private TextView tv_versionname, tv_close, tv_update, tv_versiondes;
    private Button btn_update;
    private ImageView iv_close;

    UpdateService udpate;

    public UpdateVersionDialog(Context context, VersionBean bean, UpdateService udpate) {
        this.context = context;
        this.bean = bean;
        this.udpate = udpate;
        initDialog();
    }

    private void initDialog() {
        // Only the constructor calls this, so the null guard means the views are looked up and the
        // listeners attached once per instance.
        if (dialog == null) {
            // layout resource of the update dialog
            dialog = G.getCommonCenterDialog(context, 2131427349);
            tv_versionname = (TextView) dialog.findViewById(R.id.tv_update_name);
            tv_close = (TextView) dialog.findViewById(R.id.tv_close);
            tv_update = (TextView) dialog.findViewById(R.id.tv_update);
            tv_versiondes = (TextView) dialog.findViewById(R.id.tv_versiondes);
            btn_update = (Button) dialog.findViewById(R.id.btn_update);
            iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
            tv_versionname.setText("酒云网" + bean.getCodename() + "更新啦");
            // Appending "" turns a null description into the text "null" instead of passing null
            // to setText.
            tv_versiondes.setText(bean.getCodedesc() + "");
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // A value of 1 hides both close controls and blocks outside taps and the back key, so
            // the user can only leave through tv_update; any other value keeps the dialog
            // dismissible.
            if (bean.getIosupmust() == 1) {
                tv_close.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // For example, a codename of 2.1 gives RedWine_2.1.apk; the same name is
                    // checked here and passed to downFile.
                    String name = "RedWine_" + bean.getCodename() + ".apk";
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                    // Removes an earlier file with this name from the app's external Downloads
                    // folder before the new download is requested.
                    if (file.exists()) {
                        file.delete();
                    }
                    G.look("下载。。。。。。。。。");
                    udpate.downFile(bean.getUrl(), name);
                }
            });
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
