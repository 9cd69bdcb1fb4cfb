package com.dravanex.wrist

import com.dravanex.wrist.model.WristBleUser
import com.dravanex.wrist.model.WristGoal
import com.dravanex.wrist.model.WristSectionState
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class WristModelTest {
    /**
     * %X prints a negative Byte as its unsigned two digits, for example 8D rather than FFFFFF8D.
     */
    private fun List<Byte>.hex() = joinToString(" ") { "%02X".format(it) }

    @Test
    fun settingsUserAndGoalRecordsAreHighByteFirst() {
        val state = WristSectionState().apply {
            setEnableAutoHeart(true); setAge(30); setGender(0); setHeight(170); setWeight(65.37); setSportGoal(10000)
            setWeightUnit(1); setLanguageUnit(2); setTimeUnit(1)
        }
        // A goal of 10000 goes out as 27 10, high byte first.
        assertEquals("88 55 55 00 1E 01 AA 02 8D 00 00 27 10 01 02 01 00 00", state.toBytes().hex())
        // The deprecated Date constructor counts years from 1900 and months from zero.
        @Suppress("DEPRECATION") val user = WristBleUser().apply { setHeight(170); setWeight(65.37); setGender(1); setBirthday(Date(90, 4, 17)) }
        assertEquals("AA 02 8D 00 07 C6 04 11", user.toByteList().hex())
        val goal = WristGoal().apply { setSportType(1); setSportGoal(10000); setSleepType(2); setSleepGoal(450) }
        assertEquals("01 00 00 27 10 02 07 1E", goal.toByteList().hex())
    }
}
