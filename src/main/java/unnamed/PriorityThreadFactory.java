package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String name;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.name);
        // 10 is Thread.MAX_PRIORITY. Every thread from one factory gets the same name.
        thread.setPriority(10);
        return thread;
    }

    public PriorityThreadFactory(String name) {
        this.name = name;
    }
}
