/*
 * Node that answers d() with true and returns itself from e(). When f0.b is set, toString walks
 * the nodes from h() until it comes back to this one.
 */
package k.a

@PublishedApi
internal class n1 : k.a.a.g(), z0 {
    override fun d(): Boolean = true
    override fun e(): n1 = this

    override fun toString(): String = when {
        f0.b -> m("Active")
        else -> super.toString()
    }

    fun m(s: String) : String {
        val sb = StringBuilder()
        sb.append("List{").append(s).append("}")
        sb.append("[")
        var first = true
        var cur = h() as k.a.a.i
        while (true) {
            if (cur != this)
            {
                if (cur is i1<*>) {
                    val node = cur
                    // Only i1 nodes are printed, comma-separated, so two of them give
                    // List{Active}[a, b].
                    if (first) first = false else sb.append(", ")
                    sb.append(node)
                }

                cur = cur.i()
            }
            else {
                break
            }
        }
        sb.append("]")
        val result = sb.toString()
        return result
    }
}
