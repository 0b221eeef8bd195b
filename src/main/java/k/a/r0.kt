package k.a

/**
 * Base class for [s0].
 */
internal abstract class r0 : y() {
    /**
     * Counts the number of coroutines that are currently using this event loop.
     */
    @JvmField
    var b = 0L

    /**
     * Set once the use count was incremented with `unconfined == false`;
     * the event loop is then shut down when the use count drops to zero.
     */
    @JvmField
    var c = false

    /**
     * Queue of tasks for unconfined execution.
     */
    @JvmField
    var d_5: k.a.a.c<m0<*>>? = null

    /**
     * Unconfined users count in the upper 32 bits. One unconfined and two confined users give b =
     * 4294967296 + 2.
     */
    fun u0(unconfined: Boolean): Long =
        if (unconfined) (1L shl 32) else 1L

    /**
     * Increments [b] of this event loop.
     */
    fun w0(unconfined: Boolean) {
        b += u0(unconfined)
        if (!unconfined) c = true
    }

    /**
     * Decrements [b] of this event loop and shuts it down when it is no longer used.
     */
    fun l0(unconfined: Boolean) {
        b -= u0(unconfined)
        // Still in use; shutdown happens only when the count reaches zero.
        if (b > 0L) return
        if (f0.a && b != 0L) throw AssertionError()
        if (c) {
            // shut down the event loop
            val s = this as s0
            u1.a.set(null)
            s._isCompleted = 1
            if (f0.a && s._isCompleted == 0) throw AssertionError()
            // close the task queue
            while (true) {
                val queued = s._queue
                if (queued == null) {
                    // An empty queue is swapped for the u0.b marker; retry if a task arrived
                    // meanwhile.
                    if (!s0.e.compareAndSet(s, null, u0.b)) continue
                } else if (queued is k.a.a.k_2<*>) {
                    queued.b()
                } else if (queued !== u0.b) {
                    // A lone Runnable is moved into a new k_2 so it still runs after closing.
                    val closed = k.a.a.k_2<Runnable>(8, true)
                    closed.a(queued as Runnable)
                    if (!s0.e.compareAndSet(s, queued, closed)) continue
                }
                break
            }
            // run all remaining events
            while (s.E0() <= 0L) {}
            // reschedule the remaining delayed tasks
            val now = System.nanoTime()
            // Delayed tasks are taken off the heap one at a time, from index 0, under its lock.
            while (true) {
                val heap = s._delayed as s0.c? ?: return
                val node = synchronized(heap) { if (heap._size > 0) heap.c(0) else null }
                val task = node as s0.b? ?: break
                s.A0(now, task)
            }
            return
        }
    }

    fun v0(m0: m0<*>) {
        val queue = d_5 ?: k.a.a.c<m0<*>>().also { d_5 = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = m0
        // The capacity is a power of two, so the mask wraps. With size 16 and tail 15, the new
        // tail is 0.
        queue.c = (tail + 1) and (elements.size - 1)
        val head = queue.b
        // A tail that meets the head means full, not empty.
        if (queue.c == head) {
            // the queue is full: double its capacity
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            d.e.c.c0.e.u(elements, newElements, 0, head, 0, 10)
            val current = queue.a
            val currentHead = queue.b
            d.e.c.c0.e.u(current, newElements, current.size - currentHead, 0, currentHead, 4)
            // After the copy the head is at 0 and the tail equals the old size.
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    // Runs the next queued unconfined task, if there is one
    fun y0(): Boolean {
        val queue = d_5 ?: return false
        val head = queue.b
        val tail = queue.c
        var task: m0<*>? = null
        // Equal head and tail means the queue is empty.
        if (head != tail) {
            val elements = queue.a
            val element = elements[head]
            // Clear the slot so the array does not keep the task reachable.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as m0<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    /**
     * True while at least one unconfined user is counted.
     */
    fun x0(): Boolean = b >= u0(true)
}
