package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracking events waiting for delivery, kept in a file so they survive a restart. Each event is
 * written as its length followed by its bytes.
 */
final class FileQueue {
    private final File file;
    private final List<StoredEvent> events = new ArrayList<StoredEvent>();
    private boolean open;

    FileQueue(File file) throws IOException {
        this.file = file;
        open();
    }

    synchronized boolean isOpen() {
        return open;
    }

    synchronized void open() {
        events.clear();
        if (file.exists()) {
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    while (in.available() > 0) {
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        events.add(new StoredEvent(data));
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("queue file is unreadable.", e);
            }
        }
        open = true;
    }

    synchronized void close() {
        open = false;
        notifyAll();
    }

    synchronized void add(byte[] data) {
        events.add(new StoredEvent(data));
        save();
        notifyAll();
    }

    synchronized int size() {
        return events.size();
    }

    synchronized void awaitNotEmpty() throws InterruptedException {
        while (open && events.isEmpty()) {
            wait();
        }
    }

    /** Hands every queued event to the listener; they leave the queue only when it returns normally. */
    void consume(EventBatchListener listener) {
        List<StoredEvent> batch;
        synchronized (this) {
            batch = new ArrayList<StoredEvent>(events);
        }
        listener.deliver(batch);
        synchronized (this) {
            events.removeAll(batch);
            save();
        }
    }

    private void save() {
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                for (StoredEvent event : events) {
                    out.writeInt(event.data.length);
                    out.write(event.data);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("queue file is not writable.", e);
        }
    }
}
