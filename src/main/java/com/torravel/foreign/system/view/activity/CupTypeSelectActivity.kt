/*
 * Lets the logged-in user view and edit three cup capacities (small, middle, big), then checks and
 * stores them. initView fills the fields through loadCupCapacity and wires the confirm button and
 * three row click listeners. saveCupCapacity runs each field through parseCapacity and
 * getCapacityError and writes all three values only when every one passes. The flags
 * nowKeyBoardShow and nextClickShowKeyBoard are shared by the row listeners, showSoftKeyboard,
 * onAttachedToWindow and isTouchOutsideInput, and together they decide whether a click on an
 * already focused row shows the keyboard.
 */
package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.torravel.foreign.base.util.ToastUtils
import lib.common.app.water.cup.CupCapacityUtil
import lib.common.app.data.local.store.CupCapacityStore
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.titlebar.TitleBar
import com.torravel.foreign.user.model.UserManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DensityUtils
import kotlinx.android.synthetic.main.activity_cup_type_select.*

class CupTypeSelectActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cup_type_select

    private fun loadCupCapacity() {
        // With no user the fields keep whatever the layout gives them and nothing is read.
        val user = UserManager.user ?: return
        val userId = user.serverId
        // Indices 0, 1 and 2 are read into the small, middle and big fields in that order.
        val smallCapacity = CupCapacityUtil.getCapacity(userId, 0)
        val middleCapacity = CupCapacityUtil.getCapacity(userId, 1)
        val bigCapacity = CupCapacityUtil.getCapacity(userId, 2)
        smallCupValueEt.setText(smallCapacity.toString())
        middleCupValueEt.setText(middleCapacity.toString())
        bigCupValueEt.setText(bigCapacity.toString())
    }

    private fun saveCupCapacity() {
        // With no user the confirm button does nothing: no toast, no save, the screen stays open.
        val user = UserManager.user ?: return
        val userId = user.serverId
        // An empty field reads as 0 and digits beyond Int range as Int.MAX_VALUE (the field takes
        // digits only), so the range check reports them.
        val smallCapacity = parseCapacity(smallCupValueEt.text.toString())
        val middleCapacity = parseCapacity(middleCupValueEt.text.toString())
        val bigCapacity = parseCapacity(bigCupValueEt.text.toString())
        val smallError = getCapacityError(smallCapacity)
        val middleError = getCapacityError(middleCapacity)
        val bigError = getCapacityError(bigCapacity)
        // Only the first failing field is reported, in the order small, middle, big, and nothing
        // is written unless all three pass.
        when {
            !TextUtils.isEmpty(smallError) -> {
                ToastUtils.showToast(this, smallError)
                return
            }
            !TextUtils.isEmpty(middleError) -> {
                ToastUtils.showToast(this, middleError)
                return
            }
            !TextUtils.isEmpty(bigError) -> {
                ToastUtils.showToast(this, bigError)
                return
            }
        }
        // Reached only after all three checks pass, so either all three values are written or none
        // are.
        val instance = CupCapacityStore.instance
        instance.setCapacity("key_cup_capacity_small", smallCapacity, userId, 1)
        instance.setCapacity("key_cup_capacity_mid", middleCapacity, userId, 1)
        instance.setCapacity("key_cup_capacity_big", bigCapacity, userId, 1)
        ToastUtils.showToast(this, getString(R.string.saveSuccess))
        finish()
    }

    // Worked values: "250" gives 250 and passes; "0250" also gives 250; "50" gives 50 and is
    // rejected as too small.
    private fun parseCapacity(text: String): Int = text.toIntOrNull() ?: if (text.isEmpty()) 0 else Int.MAX_VALUE

    // Accepts 100 to 5000 inclusive, so 100 and 5000 give "" while 99 and 5001 give the too-small
    // and too-big messages; an empty result means valid.
    private fun getCapacityError(capacity: Int): String {
        return when {
            capacity < 100 -> getString(R.string.capacity_too_small)
            capacity > 5000 -> getString(R.string.capacity_too_big)
            else -> ""
        }
    }

    // Set true by every showSoftKeyboard call even if the request is not honoured, and reset only
    // in onAttachedToWindow.
    private var nowKeyBoardShow = false
    // Alternates on each click of an already focused row while nowKeyBoardShow is false;
    // isTouchOutsideInput only ever sets it true.
    private var nextClickShowKeyBoard = false

    private fun showSoftKeyboard(input: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
        nowKeyBoardShow = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nowKeyBoardShow = false
    }

    override fun initView() {
        titleBar?.setTitle(resources.getString(R.string.cup_type_setting))
        loadCupCapacity()
        cupTypeSureBtn.setOnClickListener {
            saveCupCapacity()
        }

        // An unfocused row focuses its field, puts the cursor at the end and asks for the
        // keyboard. A focused row does nothing while nowKeyBoardShow is true. Otherwise it shows
        // the keyboard every other click: with the flag false, click one shows nothing and sets it
        // true, and click two shows the keyboard and sets it false.
        smallCupSetLl.setOnClickListener {
            if (!smallCupValueEt.hasFocus()) {
                smallCupValueEt.requestFocus()
                smallCupValueEt.setSelection(smallCupValueEt.text.length)
                showSoftKeyboard(smallCupValueEt)
            } else {
                if (nowKeyBoardShow) {

                } else {
                    if (nextClickShowKeyBoard) {
                        showSoftKeyboard(smallCupValueEt)
                    }
                    nextClickShowKeyBoard = !nextClickShowKeyBoard
                }
            }
        }

        // Same click logic as the small row, applied to the middle field.
        middleCupSetLl.setOnClickListener {
            if (!middleCupValueEt.hasFocus()) {
                middleCupValueEt.requestFocus()
                middleCupValueEt.setSelection(middleCupValueEt.text.length)
                showSoftKeyboard(middleCupValueEt)
            } else {
                if (nowKeyBoardShow) {

                } else {
                    if (nextClickShowKeyBoard) {
                        showSoftKeyboard(middleCupValueEt)
                    }
                    nextClickShowKeyBoard = !nextClickShowKeyBoard
                }
            }
        }
        // Same click logic as the small row, applied to the big field.
        bigCupSetLl.setOnClickListener {
            if (!bigCupValueEt.hasFocus()) {
                bigCupValueEt.requestFocus()
                bigCupValueEt.setSelection(bigCupValueEt.text.length)
                showSoftKeyboard(bigCupValueEt)
            } else {
                if (nowKeyBoardShow) {

                } else {
                    if (nextClickShowKeyBoard) {
                        showSoftKeyboard(bigCupValueEt)
                    }
                    nextClickShowKeyBoard = !nextClickShowKeyBoard
                }
            }
        }
    }


    // Returns false for a null or non-EditText view and for a touch strictly inside the field's
    // window bounds, so a touch on the field's edge pixel counts as outside. Returns true for any
    // other touch.
    override fun isTouchOutsideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击了输入框，保持它的焦点
                return false
            }
            // a touch outside the input's whole row lets the next row click reopen the keyboard
            val currentFocusedId = v.id
            // A touch on a row's edge counts as inside the row here, because these comparisons are
            // strict the other way. Ids other than the three fields leave the flag unchanged.
            when (currentFocusedId) {
                R.id.smallCupValueEt -> {
                    val smallCupSetLlLocation = intArrayOf(0, 0)
                    smallCupSetLl.getLocationInWindow(smallCupSetLlLocation)
                    val l1 = smallCupSetLlLocation[0]
                    val t1 = smallCupSetLlLocation[1]
                    val b1 = t1 + smallCupSetLl.height
                    val r1 = l1 + smallCupSetLl.width
                    if (event.x < l1 || event.x > r1 || event.y < t1 || event.y > b1) {
                        nextClickShowKeyBoard = true
                    }
                }
                R.id.middleCupValueEt -> {
                    val middleCupSetLlLocation = intArrayOf(0, 0)
                    middleCupSetLl.getLocationInWindow(middleCupSetLlLocation)
                    val l2 = middleCupSetLlLocation[0]
                    val t2 = middleCupSetLlLocation[1]
                    val b2 = t2 + middleCupSetLl.height
                    val r2 = l2 + middleCupSetLl.width
                    if (event.x < l2 || event.x > r2 || event.y < t2 || event.y > b2) {
                        nextClickShowKeyBoard = true
                    }
                }
                R.id.bigCupValueEt -> {
                    val bigCupSetLlLocation = intArrayOf(0, 0)
                    bigCupSetLl.getLocationInWindow(bigCupSetLlLocation)
                    val l3 = bigCupSetLlLocation[0]
                    val t3 = bigCupSetLlLocation[1]

                    val b3 = t3 + bigCupSetLl.height
                    val r3 = l3 + bigCupSetLl.width
                    if (event.x < l3 || event.x > r3 || event.y < t3 || event.y > b3) {
                        nextClickShowKeyBoard = true
                    }
                }
            }
            // Returned for every touch outside the field, including touches still inside its row.
            return true
        }
        return false
    }


    // The confirm button gets a rounded background in themeColor, with 22dp converted to pixels.
    override fun setupStyle() {
        titleBar?.setBarColor(themeColor)
        titleBar?.bottomLineView?.visibility = View.GONE
        cupTypeSureBtn.background = DrawableUtils.createRoundBackground(themeColor, DensityUtils.dp2px(22f))
    }

    companion object {


        /**
         * Carries no extras; the screen takes everything it needs from UserManager.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CupTypeSelectActivity::class.java)
        }
    }


}
