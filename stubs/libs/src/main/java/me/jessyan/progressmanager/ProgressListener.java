// Stand-in for ProgressManager's ProgressListener (download progress and failure of a URL).
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
