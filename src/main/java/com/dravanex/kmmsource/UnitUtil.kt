/*
 * Converts a kilogram value into kg, jin, stones, pounds or a combined "st:lb" text, and compares
 * two such values in one target unit. convert calls a per-unit helper, which builds a ResultStruct
 * holding the result as text, and then rounds that text according to the unit. kg2lbValue is the
 * shared pound step behind lb, st and st+lb. compare converts both inputs and subtracts the two
 * texts, working through total pounds for "st:lb" pairs.
 */
package com.dravanex.kmmsource

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

object UnitUtil {

    private fun kg2jin(parameter: ParameterStruct):ResultStruct{
        // A kilogram counts as two jin, so 3.5 kg gives "7.0".
        return ResultStruct(parameter.value.toFloat(),sourceUnit = "kg", calcValue = (parameter.value * 2).toString(), calcUnit ="jin")
    }

    private fun kg2kg(parameter: ParameterStruct):ResultStruct {
        return ResultStruct(parameter.value.toFloat(),sourceUnit = "kg", calcValue = parameter.value.toString(), calcUnit = "kg")
    }

    private fun kg2lb(parameter: ParameterStruct):ResultStruct {
        val value = kg2lbValue(parameter.value,parameter.accuracyFlag)
        return ResultStruct(parameter.value.toFloat(),sourceUnit = "kg", calcValue = value.toString(), calcUnit = "lb")
    }

    /**
     * Works on the magnitude and adds a single leading minus, so -30.5 gives 2 stones and 2.5 lb.
     */
    private fun lb2StlbStr(lb:Double):String{
        (abs(lb)).let {
            val st = (it / 14).toInt()
            val stLb = roundToDecimalPlaces(it - st * 14.0, 1)
            return "${if(lb<0) "-" else ""}$st:$stLb"
        }
    }

    /**
     * The sign comes only from the stone part, so "-2:2.5" gives -(2*14+2.5) = -30.5; text without
     * a colon throws at split[1].
     */
    private fun stlbStr2Lb(stlbStr: String):Double{
        val split = stlbStr.split(":")
        val stLb = split[0]
        val stLbDouble = stLb.toDouble()
        val lb = split[1]
        val lbDouble = lb.toDouble()
        return ((if(stLbDouble<0) -1 else 1) * (abs(stLbDouble) * 14 + lbDouble))
    }

    fun compare(compareParameter: CompareParameterStruct):ResultStruct {
        val firstParameter = ParameterStruct(
            compareParameter.value,
            compareParameter.accuracyFlag,
            compareParameter.accuracyType,
            compareParameter.targetUnit
        )
        val firstResult = convert(firstParameter)

        val secondParameter =
            ParameterStruct(
                compareParameter.compareValue,
                compareParameter.compareAccuracyFlag,
                compareParameter.compareAccuracyType,
                compareParameter.targetUnit
            )
        val secondResult = convert(secondParameter)

        // Differences in kg and st keep 2 decimals, while lb and other units keep 1. For "st+lb",
        // the two values are subtracted in pounds and then rebuilt, e.g. "5:3" minus "4:10" is 73
        // - 66 = 7 lb, which becomes 0 st and 7 lb.
        val str = when (compareParameter.targetUnit) {
            "kg" -> {
                roundToDecimalPlaces(firstResult.calcValue.toDouble() - secondResult.calcValue.toDouble(), 2)
            }
            "st" -> {
                roundToDecimalPlaces(firstResult.calcValue.toDouble() - secondResult.calcValue.toDouble(), 2)
            }
            "lb" -> {
                roundToDecimalPlaces(firstResult.calcValue.toDouble() - secondResult.calcValue.toDouble(), 1)
            }
            "st+lb" -> {
                stlbStr2Lb(firstResult.calcValue).let {
                    lb2StlbStr(it-stlbStr2Lb(secondResult.calcValue))
                }
            }
            else -> {
                roundToDecimalPlaces(firstResult.calcValue.toDouble() - secondResult.calcValue.toDouble(), 1)
            }
        }

        // sourceValue is the difference of the raw inputs, and sourceUnit keeps its "kg" default.
        return ResultStruct(
            sourceValue= (compareParameter.value - compareParameter.compareValue).toFloat(),
            calcValue = str,
            calcUnit= compareParameter.targetUnit
        )
    }

    fun convert(parameter: ParameterStruct):ResultStruct {
        val result = when (parameter.targetUnit) {
            "kg" -> kg2kg(parameter)
            "jin" -> kg2jin(parameter)
            "st" -> kg2st(parameter)
            "lb" -> kg2lb(parameter)
            "st+lb" -> kg2stLb(parameter)
            else -> ResultStruct(parameter.value.toFloat(),sourceUnit = parameter.targetUnit, calcValue = parameter.value.toFloat().toString(), calcUnit = parameter.targetUnit)
        }
        // Rounds the helper's raw text to 2 decimals for kg, jin and st, and to 1 for lb. An
        // unknown unit is returned as its input value unchanged.
        when (parameter.targetUnit) {
            "kg", "jin", "st" -> {
                return result.copy(
                    calcValue = roundToDecimalPlaces(
                        result.calcValue.toDouble(),
                        2
                    )
                )
            }
            "lb" -> {
                return result.copy(
                    calcValue = roundToDecimalPlaces(
                        result.calcValue.toDouble(),
                        1
                    )
                )
            }
            "st+lb" -> {
                val split = result.calcValue.split(":")
                var st = split[0]
                var lb = split[1]
                // With type "18888", a reading of more than 19 st and more than 9 lb rounds lb to
                // a whole number and carries 14 lb into a stone, e.g. "20:13.6" becomes "21:0".
                // Other readings keep 1 decimal.
                return if (parameter.accuracyType == "18888") {
                    when {
                        st.toInt() > 19 && lb.toFloat().toInt() > 9 -> if (lb.toFloat().roundToInt() >= 14) {
                            st = (st.toInt() + 1).toString()
                            lb = 0.toString()
                        } else lb = lb.toFloat().roundToInt().toString()
                        else -> lb = roundToDecimalPlaces(lb.toDouble(), 1)
                    }
                    result.copy(
                        calcValue = "${st}:$lb"
                    )
                } else {
                    // Any type other than "default" keeps the unrounded remainder from kg2stLb.
                    if (parameter.accuracyType == "default") {
                        lb = roundToDecimalPlaces(lb.toDouble(), 1)
                        result.copy(
                            calcValue = "${st}:$lb"
                        )
                    } else result
                }
            }
            else -> return result
        }
    }

    /**
     * For 10 kg, flag 1 gives floor(11073000)/100000 = 110, doubled to 220, so 22.0. Flag 2 gives
     * int(220.96) = 220, so 22.0. Any other flag gives 22.046.
     */
    fun kg2lbValue(origin: Double,accuracyFlag:Int):Float{
        return when(accuracyFlag){
            1->{
                (((floor(origin * 100 * 11023 + 50000) / 100000).toInt() shl 1)
                    .toFloat()/10.0).toFloat()

            }
            2->{
                ((origin * 100 * 22046 + 50000)/1000000*10).toInt().toFloat()/10
            }
            else->{
                (origin * 2.2046).toFloat()

            }
        }
    }

    fun kg2st(parameter:ParameterStruct):ResultStruct{
        val lbValue = kg2lbValue(parameter.value,parameter.accuracyFlag)
        // Uses the rounded pounds, so 22.0 lb gives about 1.571 stones.
        val value=lbValue/14
        return ResultStruct(parameter.value.toFloat(), sourceUnit = "kg", calcValue = value.toString(),calcUnit = "st")
    }

    fun kg2stLb(parameter: ParameterStruct):ResultStruct {
        kg2lbValue(parameter.value,parameter.accuracyFlag).let {
            // The remainder is left unrounded here, so 22.0 lb gives "1:8.0"; convert rounds it
            // later.
            val st = (abs(it) / 14).toInt()
            val stLb = abs(it) - st * 14
            return ResultStruct(parameter.value.toFloat(), sourceUnit = "kg", calcValue = "${if(it<0) "-" else ""}$st"+":"+stLb, calcUnit = "st+lb")
        }
    }

}
