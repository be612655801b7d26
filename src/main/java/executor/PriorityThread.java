/*
 * Thread whose run depends on the constructor used. The Runnable form records type 0 and runs its
 * target. The group-and-name form records type 1 and only waits.
 */
package executor;

import android.os.Process;

public final class PriorityThread extends Thread {
    public final int threadType;

    public PriorityThread(Runnable target) {
        super(target);
        threadType = 0;
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
        threadType = 1;
    }

    /**
     * setThreadPriority acts on the calling thread, so it must be called here inside run. A value
     * of 9 is just above THREAD_PRIORITY_BACKGROUND (10), and 19 is THREAD_PRIORITY_LOWEST.
     */
    @Override
    public final void run() {
        switch (threadType)
        {
            case 0:
                Process.setThreadPriority(9);
                super.run();
                return;

            default:
                Process.setThreadPriority(19);

                synchronized(this)
                {
                    try
                    {
                        // Waits on this thread's own monitor until an interrupt ends the loop; a
                        // spurious wakeup simply waits again.
                        while (true) {
                            this.wait();
                        }
                    } catch(InterruptedException unused_ok) {}
                }
                return;
        }
    }
}
