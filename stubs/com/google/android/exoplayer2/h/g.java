// Stand-in for ExoPlayer 2's DefaultAllocator under the obfuscated name com.google.android.exoplayer2.h.g (not
// served by any registry): keeps the target buffer size; no ExoPlayer engine runs here to take blocks from it.
package com.google.android.exoplayer2.h;

public final class g implements b_2 {

    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private int targetBufferSize;
    private int allocatedCount;

    public g(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    /** setTargetBufferSize */
    public synchronized void a(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    /** reset */
    public synchronized void d() {
        if (trimOnReset) {
            targetBufferSize = 0;
        }
    }

    /** getTotalBytesAllocated */
    public synchronized int e() {
        return allocatedCount * individualAllocationSize;
    }
}
