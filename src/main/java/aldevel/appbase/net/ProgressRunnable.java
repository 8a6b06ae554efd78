/*
 * Carries one download progress snapshot to the main thread and reports it to its owner there.
 */
package aldevel.appbase.net;

class ProgressRunnable implements Runnable {
    final FileDownloadCallback owner;
    final long progress;
    final long total;

    ProgressRunnable(FileDownloadCallback owner,long progress, long total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        // Float division: 1024 of 4096 gives 0.25 instead of integer zero.
        owner.onProgress(progress * 1.0f / total, total);
    }
}
