/*
 * Abstract node that keeps d_5 and, in g(), detaches itself from the state of the job that d_5 is
 * cast to. It retries with compare-and-set until it unlinks itself or finds nothing left to do.
 */
package k.a

internal abstract class i1<out J : e1>(
    @JvmField val d_5: J
) : t_2(), o0, z0 {
    override fun d(): Boolean = true
    override fun e(): n1? = null

    // Removes this node from the state of its job
    override fun g() {
        val job = d_5 as j1
        while (true) {
            val state = job.C()
            if (state !is i1<*>) {
                if (state is z0 && state.e() != null) {
                    // unlink this node from the list it belongs to
                    var next: Any?
                    var nextNode: k.a.a.i
                    var removed: k.a.a.o_2
                    do {
                        next = h()
                        // Stop if the next pointer is already a removal marker or points back to
                        // this node.
                        if (next is k.a.a.o_2) return
                        if (next === this) return
                        nextNode = next as k.a.a.i
                        removed = nextNode._removedRef as k.a.a.o_2?
                            ?: k.a.a.o_2(nextNode).also { k.a.a.i.c.lazySet(nextNode, it) }
                    } while (!k.a.a.i.a_5.compareAndSet(this, next, removed))
                    nextNode.b(null)
                }
                return
            }
            // If the state is still this node, it is swapped for k1.g. A failed swap means the
            // state changed, so the loop reads it again.
            if (state !== this || j1.a_5.compareAndSet(job, state, k1.g)) return
        }
    }
}
