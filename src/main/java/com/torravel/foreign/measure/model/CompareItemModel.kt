package com.torravel.foreign.measure.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 对比项的模型
 */
data class CompareItemModel(
        var itemName: String?, //item的名字
        var itemStatus: String, //item左边的状态文案
        var vsItemStatus: String,  //item右边的状态文案
        var itemValueSymbol: String = "", //item右边数值的符号
        var itemValue: String = "",//item的value
        var itemValueUnit: String = "", //item右边value的单位
        var vsItemShapeColor: Int = 0, //右边状态的shape的颜色
        var itemShapeColor: Int = 0, //左边状态的shape的颜色。 状态全部都是圆
        var type: Int = -1,//如果type为配合项，则不显示，如果类别参与排名，则显示
) : Parcelable {
    /**
     * Reads the six strings, then the two colors and the type, in the same order writeToParcel
     * writes them, so both must change together.
     */
    constructor(source: Parcel) : this(
    source.readString(),
    source.readString().toString(),
    source.readString().toString(),        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readInt(),
        source.readInt(),
        source.readInt()) {
    }

    /**
     * The six string fields are written, then the two colors and the type. A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(itemName)
        dest?.writeString(itemStatus)
        dest?.writeString(vsItemStatus)
        dest?.writeString(itemValueSymbol)
        dest?.writeString(itemValue)
        dest?.writeString(itemValueUnit)
        dest?.writeInt(vsItemShapeColor)
        dest?.writeInt(itemShapeColor)
        dest?.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareItemModel> = object : Parcelable.Creator<CompareItemModel> {
            override fun createFromParcel(source: Parcel): CompareItemModel {
                return CompareItemModel(source)
            }

            override fun newArray(size: Int): Array<CompareItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
