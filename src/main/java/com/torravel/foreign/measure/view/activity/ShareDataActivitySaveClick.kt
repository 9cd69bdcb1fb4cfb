/*
 * Click handler that saves the share file of a ShareDataActivity, asking for
 * write-external-storage access first when needed. The view argument is unused; the button
 * supplies the context and the activity supplies the file path.
 */
package com.torravel.foreign.measure.view.activity

import android.Manifest
import android.view.View
import android.widget.Button
import com.torravel.foreign.base.ShareUtils
import com.torravel.foreign.other.widget.dialog.BaseDialog
import com.torravel.foreign.other.widget.dialog.MessageDialog
import com.dravanex.welmenix.R
import com.torravel.foreign.base.permission.PermissionRequester
import com.torravel.foreign.base.permission.PermissionResult
import com.torravel.foreign.base.util.StringUtils
import com.torravel.foreign.base.ResultSubscriber

// Saves right away when storage access is granted, otherwise explains why it is needed and asks for it first
class ShareDataActivitySaveClick(val button:Button, val activity:ShareDataActivity):(View?)->Unit{

    override fun invoke(view: View?) {
        // Checked on each click, so once access is granted, later clicks save at once without the
        // dialog.
        if(PermissionRequester.Companion.isGranted(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            ShareUtils.saveToStorage(button.context,activity.shareFilePath())
        }else{
            // The storage-permission explanation has the app name filled in through StringUtils
            // before it is shown.
            val message=StringUtils.format(button.context.resources.getString(R.string.android_write_external_storage),button.context.resources.getString(R.string.app_name))
            val builder=MessageDialog.Builder().setMessage(message).setButtonTexts(button.context.resources.getString(R.string.sure))
            // Not cancellable: the one button closes the dialog and always leads to the permission
            // request, whichever button index arrives.
            builder.setCancelable(false).setContext(button.context).setClickListener(object : BaseDialog.ButtonClickListener {
                override fun onClick(which: Int) {
                    // The grant arrives asynchronously, and the file path is fetched only once it
                    // does.
                    PermissionRequester.Companion.request(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : ResultSubscriber<PermissionResult>() {
                        override fun  onResult(result: PermissionResult) {
                            // A denial ends here silently; nothing is saved, and the next click
                            // shows the dialog again.
                            if(result.granted()){
                                ShareUtils.saveToStorage(button.context,activity.shareFilePath())
                            }
                        }
                    })
                }
            }).build().show()
        }
    }
}
