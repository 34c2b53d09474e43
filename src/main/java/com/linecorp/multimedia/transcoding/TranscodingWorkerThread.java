/*
 * Drains the owner's work queue one job at a time. currInfo marks the job in progress while it
 * runs. When the queue is empty, the thread clears owner.workerThread, tells the completion
 * listener and exits.
 */
package com.linecorp.multimedia.transcoding;

class TranscodingWorkerThread extends Thread
{
    final TranscodingWorker owner;

    TranscodingWorkerThread(TranscodingWorker owner)
    {
        super();

        this.owner = owner;
    }

    public void run()
    {
        while(true) {
            TranscodingWorker.TranscodingInfo info = null;

            // The empty check and clearing workerThread happen under one lock on owner, so code
            // that also locks owner sees both change together.
            synchronized (owner) {
                info = owner.workQueue.poll();
                if (info == null) {
                    owner.workerThread = null;

                    if (owner.workeCompleteListener != null) {
                        owner.workeCompleteListener.onCompleteWorking();
                    }

                    break;
                } else {
                    owner.currInfo = info;
                }
            }

            // Transcoding runs outside the lock, so other threads can lock owner while a job is in
            // progress.
            owner.transcoding(info);

            synchronized (owner) {
                owner.currInfo = null;
            }
        }
    }
}
