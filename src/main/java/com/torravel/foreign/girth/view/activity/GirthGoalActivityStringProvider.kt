/*
 * Supplies the value read from SpHelper's shared instance each time it is invoked.
 */
package com.torravel.foreign.girth.view.activity

import com.torravel.foreign.base.util.sp.SpHelper

object GirthGoalActivityStringProvider : Function0<String> {
    override fun invoke(): String = SpHelper.instance.readValue()
}
