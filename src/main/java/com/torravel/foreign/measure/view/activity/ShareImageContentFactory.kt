/*
 * Singleton factory that returns a new default ShareImageContent on every invocation.
 */
package com.torravel.foreign.measure.view.activity

import app.scale.core.widget.share.content.ShareImageContent

object ShareImageContentFactory :()->ShareImageContent {
    override fun invoke(): ShareImageContent {
        return ShareImageContent()
    }
}
