/*
 * Maps a selected album Photo to its file path string.
 */
package com.dravanex.oversea.mvp.fragment

import com.huantansheng.easyphotos.models.album.entity.Photo

internal object PhotoPathMapper : (Photo) -> String {
  override fun invoke(photo: Photo): String = photo.path
}
