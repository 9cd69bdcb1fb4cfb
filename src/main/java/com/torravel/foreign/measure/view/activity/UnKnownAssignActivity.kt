/*
 * Lets the user pick one user to receive a list of unknown data items passed in through the launch
 * intent. initViews reads that list, binds the views and then starts the presenter, which delivers
 * users through showUserList. Pressing the confirm button hands the data and the chosen user's
 * serverId to the presenter. The presenter ends the screen through finishWithResult.
 */
package com.torravel.foreign.measure.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.module.measure.assign.adapter.UnKnownAssignAdapter
import app.main.module.measure.assign.presenter.UnKnownAssignPresenter
import app.main.module.measure.assign.presenter.UnKnownAssignView
import com.torravel.foreign.base.util.log.LogUtils
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.result.UnKnownData
import com.torravel.foreign.user.model.UserModel
import com.dravanex.welmenix.R
import org.jetbrains.anko.textColor

class UnKnownAssignActivity : BaseActivity(), UnKnownAssignView {
    companion object {
        const val EXTRA_DATA = "extra_data"
        /**
         * The list is stored under EXTRA_DATA and read back in initViews, so this is the way to
         * launch the screen.
         */
        fun newIntent(context: Context, selectDataList: ArrayList<UnKnownData>): Intent {
            return Intent(context, UnKnownAssignActivity::class.java)
                    .putExtra(EXTRA_DATA, selectDataList)
        }
    }

    private val presenter: UnKnownAssignPresenter by lazy {
        UnKnownAssignPresenter(this)
    }

    lateinit var mRv: RecyclerView
    lateinit var mAdapter: UnKnownAssignAdapter
    lateinit var mList: ArrayList<UserModel>
    lateinit var mOkBtn: Button
    lateinit var mData: ArrayList<UnKnownData>
    /**
     * Presenter callback that replaces both the list and the adapter each time it runs. The click
     * handler reads mList, so this must have run before the button is pressed.
     */
    override fun showUserList(list: ArrayList<UserModel>) {
        this.mList = list
        mAdapter = UnKnownAssignAdapter(context, this.mList, themeColor)
        mRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRv.adapter = mAdapter
    }

    override val resId: Int
        get() = R.layout.activity_unknown_assign

    override fun initViews() {
        //取出待分配的数据
        mData = intent.getParcelableArrayListExtra<UnKnownData>(EXTRA_DATA)!!
        titleBar?.apply {
            setTitle(getString(R.string.select_user))
            titleTv.textColor = Color.BLACK
        }
        mRv = findViewById(R.id.recycleView)
        mOkBtn = findViewById(R.id.sureBtn)
        mOkBtn.apply {
            background = DrawableUtils.getBackgroundDrawable(themeColor)
            setOnClickListener {
                //完成
                LogUtils.log("UnKnownAssignActivity", mList.toString())
                // Only the first user marked selected is submitted. If no user is selected, the
                // click does nothing.
                val selectedUser = mList.find { it.selected }
                selectedUser?.apply {
                    presenter.submitSelected(mData, this.serverId)
                }
            }
        }
        // Called last, because the list that comes back is put into mRv, which must already be
        // bound.
        presenter.start()
    }

    //设置结果并结束页面
    override fun finishWithResult() {
        // The caller gets RESULT_OK with no data attached.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRefresh() {
    }

    override fun handleIntent(intent: Intent) {
    }

    override val ctx: Context
        get() = this
}
