/*
 * An empty callback, passed to the password success dialog, doing nothing.
 */
package com.garralia.secur

object UnitCallback:()->Unit
{
    override fun invoke()
    {

    }
}
