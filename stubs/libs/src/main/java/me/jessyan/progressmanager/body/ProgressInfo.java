// Stand-in for ProgressManager's ProgressInfo (progress of one download: bytes so far, total, done).
package me.jessyan.progressmanager.body;

public class ProgressInfo {
    private final long id;
    private long currentBytes;
    private long contentLength;
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() { return id; }
    public long getCurrentbytes() { return currentBytes; }
    void setCurrentbytes(long currentBytes) { this.currentBytes = currentBytes; }
    public long getContentLength() { return contentLength; }
    void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public boolean isFinish() { return finish; }
    void setFinish(boolean finish) { this.finish = finish; }

    /** Percent done, 0..100 (0 while the length is unknown). */
    public int getPercent() {
        if (contentLength <= 0) return finish ? 100 : 0;
        return (int) (currentBytes * 100 / contentLength);
    }

    /** Updates the figures (used by ProgressManager). */
    public void update(long currentBytes, long contentLength, boolean finish) {
        setCurrentbytes(currentBytes);
        setContentLength(contentLength);
        setFinish(finish);
    }
}
