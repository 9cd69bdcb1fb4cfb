/*
 * Holds one scale device's stored state, answers questions about its kind and name, and packages
 * it for a server request or for passing through an Android Parcel. Each kind check compares
 * deviceInfo.category with a fixed code; when deviceInfo is null, most checks log and compare
 * scaleType instead. Names fall back from alias to deviceInfo.showName to fixed model strings.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.torravel.foreign.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.oversea.base.net.AjaxParams;
import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.StringUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;

public class TorraVelDeviceModel implements Parcelable {

    public String mac;//mac地址
    public Date bindTime;//绑定时间（可能为null）
    public String scaleName; // 秤广播名称
    public String internalModel;//秤的机模
    public Integer scaleType;
    public String alias; // 秤别名
    public Integer uploadStatus;
    /**
     * Defaults to 0, which is neither 1 (isBleDevice) nor 2 (the deviceType case of isWifiDevice).
     */
    public Integer deviceType=0;//设备类型 1 蓝牙秤 2 wifi秤

    public DeviceInfoModel deviceInfo;
    /**
     * Starts at 0 and is carried through the Parcel unchanged; no method here reads it.
     */
    public Integer hasBind = 0;//是否绑定成功
    public Integer hwBleVersion;//ble协议版本号
    public Integer hwSoftwareVersion;//设备软件版本号
    public boolean isBatteryScale;
    public String wifiName;
    public Long bindUserId;
    /**
     * A primitive, so it is never null; it is sent as product_category by toUploadParams.
     */
    public int productCategory;

    /**
     * Returns an empty string when bindTime is null, so callers can display the result without a
     * null check.
     */
    public String getBindTimeText() {
        return bindTime != null ? DateUtils.formatDate(bindTime, DateUtils.DISPLAY_FORMAT) : "";
    }

    /**
     * 判断是否为触摸秤。设备信息一般不为null，如果是null，则直接通过scaleType来判断。
     */
    public boolean isTouchScale() {
        // deviceInfo's category takes precedence; scaleType is consulted only when deviceInfo is
        // absent, and 9 marks a touch scale in both.
        if (deviceInfo != null) {
            return deviceInfo.category == 9;
        } else {
            LogUtils.log(getClass().getSimpleName(), "判断是否为触摸秤时设备信息为null");
            return scaleType == 9;
        }
    }

    public DeviceInfoModel getDeviceInfo() {
        return deviceInfo;
    }

    public String getDisplayName() {
        // An empty alias is treated the same as a null one and falls through to the other names.
        boolean nameNotEmpty = alias != null && !alias.isEmpty();
        if (nameNotEmpty) {
            return alias;
        } else {
            // 设备信息和显示名都不为空时，以显示名为准
            if (deviceInfo != null && deviceInfo.showName != null) {
                return deviceInfo.showName;
            }
            // Reached only when the alias is empty and there is no deviceInfo or no showName.
            return "Yolanda";
        }
    }

    /**
     * 设备信息为空时，根据scaleType返回型号名
     */
    public String getScaleModelName() {
        // Unlike getDisplayName, this returns deviceInfo.showName even when that name is null.
        if (deviceInfo != null) {
            return deviceInfo.showName;
        } else {
            if (scaleType == null) {
                return "Yolanda";
            }
            String modelName;
            // Maps codes 0 to 7 to fixed model names; for example scaleType 3 gives "CS30A", and
            // any other code gives the lowercase "yolanda".
            switch (scaleType) {
                case 0: {
                    modelName = "CS20A";
                    break;
                }
                case 1: {
                    modelName = "CS10C";
                    break;
                }
                case 2: {
                    modelName = "CS10";
                    break;
                }
                case 3: {
                    modelName = "CS30A";
                    break;
                }
                case 4: {
                    modelName = "CS20E";
                    break;
                }
                case 5: {
                    modelName = "CS20F";
                    break;
                }
                case 6: {
                    modelName = "CS20G";
                    break;
                }
                case 7: {
                    modelName = "CS30C";
                    break;
                }
                default: {
                    modelName = "yolanda";
                    break;
                }
            }
            return modelName;
        }
    }

    public String getAliasOrModelName() {
        // Example: with alias null, deviceInfo null and scaleType 1, this returns "CS10C" by way
        // of getScaleModelName.
        if (StringUtils.isEmpty(alias)) {
            return getScaleModelName();
        }
        return alias;
    }

    public String getStartPageUrl() {
        // Gives an empty string only when deviceInfo is missing; a present deviceInfo can still
        // hand back its own null field.
        return deviceInfo != null ? deviceInfo.startPageUrl : "";
    }

    public String getLogo() {
        return deviceInfo != null ? deviceInfo.logo : "";
    }


    public boolean isSingleBleEightElectrode() {
        if (deviceInfo != null) {
            // Code 16 marks a single-BLE eight-electrode scale, both for the category and for the
            // scaleType fallback.
            return deviceInfo.category == 16;
        } else {
            LogUtils.log(getClass().getSimpleName(), "判断是否为单蓝牙八电极秤时设备信息为null");
            return scaleType == 16;
        }
    }

    public boolean isDualMode() {
        if (deviceInfo != null) {
            // Code 8 is distinct from code 11 in isDualModeScale, so the two checks do not answer
            // true for the same code.
            return deviceInfo.category == 8;
        } else {
            LogUtils.log(this.getClass().getSimpleName(), "判断是否为双模秤时设备信息为null");
            return scaleType == 8;
        }
    }



    public boolean isCategory18() {
        // Has no scaleType fallback: without deviceInfo the answer is always false.
        return deviceInfo != null && deviceInfo.category == 18;
    }

    public boolean isHeightBodyScale() {
        if (deviceInfo != null) {
            return deviceInfo.category == 15;
        } else {
            LogUtils.log(getClass().getSimpleName(), "判断是否为身高一体机时设备信息为null");
            return scaleType == 15;
        }
    }

    /**
     * 判断是否为QN广播的秤
     */
    public boolean isQnScale() {
        // Both the broadcast name and the internal model must match exactly for a true result.
        return scaleName.equals("QN-Scale") && internalModel.equals("0000");
    }

    /**
     * 判断是否是八电极体脂称
     * @return true 是
     */
    public boolean isEightElectrode(){
        if (deviceInfo != null) {
            return deviceInfo.category == 12;
        } else {
            LogUtils.log(getClass().getSimpleName(), "判断是否为八电极秤时设备信息为null");
            return scaleType == 12;
        }
    }

    public boolean isDualModeScale() {
        if (deviceInfo != null) {
            return deviceInfo.category == 11;
        } else {
            LogUtils.log(getClass().getSimpleName(), "判断是否为双模秤时设备信息为null");
            return scaleType == 11;
        }
    }

    /**
     * Because of the OR, a device with deviceType 1 and broadcast name "QN-Wifi" counts as both a
     * BLE and a wifi device.
     */
    public boolean isWifiDevice() {

        //”2“的话，表示为wifi秤；广播名为QN-Wifi的也是wifi设备
        return deviceType == 2 || scaleName.equals("QN-Wifi");

    }

    public boolean isBleDevice() {

        //”1“的话，表示为蓝牙秤
        return deviceType == 1;
    }

    /**
     * Leaves every field at its declared default, so deviceType and hasBind start at 0.
     */
    public TorraVelDeviceModel() {
    }

    /**
     * 生成上传给服务器的参数
     */
    public AjaxParams toUploadParams() {
        // Builds {"device_binds":[{...}]}, an array that always holds exactly this one device.
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonObjectArr = new JsonArray();
        JsonObject jo = new JsonObject();
        jo.addProperty("mac", mac);
        jo.addProperty("scale_name", scaleName);
        jo.addProperty("internal_model", internalModel);
        // The alias is sent under the key "demo", not "alias".
        jo.addProperty("demo", alias);
        jo.addProperty("hw_ble_version", hwBleVersion);
        jo.addProperty("hw_software_version", hwSoftwareVersion);
        jo.addProperty("device_type", deviceType);
        jo.addProperty("wifi_name", wifiName);
        jo.addProperty("product_category", productCategory);
        // bindTime goes through DateUtils.toTimestamp before it is stored as created_at.
        jo.addProperty("created_at", DateUtils.toTimestamp(bindTime));
        jsonObjectArr.add(jo);
        jsonObject.add("device_binds", jsonObjectArr);

        AjaxParams requestParams = new AjaxParams();
        // The whole JSON object is sent as one string value under the single parameter
        // device_json.
        requestParams.put("device_json", jsonObject.toString());
        return requestParams;
    }

    @Override
    public String toString() {
        return "TorraVelDeviceModel{" +
                "mac='" + mac + '\'' +
                ", bindTime=" + bindTime +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", scaleType=" + scaleType +
                ", alias='" + alias + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", deviceType=" + deviceType +
                ", deviceInfo=" + deviceInfo +
                ", hasBind=" + hasBind +
                ", hwBleVersion=" + hwBleVersion +
                ", hwSoftwareVersion=" + hwSoftwareVersion +
                ", isBatteryScale=" + isBatteryScale +
                ", wifiName='" + wifiName + '\'' +
                ", bindUserId=" + bindUserId +
                ", productCategory=" + productCategory +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        // A null bindTime is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(this.bindTime != null ? this.bindTime.getTime() : -1);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        // writeValue is used for the Integer fields so that a null survives the round trip, which
        // writeInt could not do.
        dest.writeValue(this.scaleType);
        dest.writeString(this.alias);
        dest.writeValue(this.uploadStatus);
        dest.writeValue(this.deviceType);
        // The nested DeviceInfoModel is written with the same flags and read back with its own
        // class loader.
        dest.writeParcelable(this.deviceInfo, flags);
        dest.writeValue(this.hasBind);
        dest.writeValue(this.hwBleVersion);
        dest.writeValue(this.hwSoftwareVersion);
        // The boolean is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.isBatteryScale ? (byte) 1 : (byte) 0);
        dest.writeString(this.wifiName);
        // A null bindUserId is written as 0.
        dest.writeLong(this.bindUserId != null ? this.bindUserId : 0L);
        dest.writeInt(this.productCategory);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if the two orders differ, every
     * later field reads the wrong bytes.
     */
    protected TorraVelDeviceModel(Parcel in) {
        this.mac = in.readString();
        long tmpBindTime = in.readLong();
        this.bindTime = tmpBindTime == -1 ? null : new Date(tmpBindTime);
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.scaleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.alias = in.readString();
        this.uploadStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceInfoModel.class.getClassLoader());
        this.hasBind = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hwBleVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hwSoftwareVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isBatteryScale = in.readByte() != 0;
        this.wifiName = in.readString();
        // The id comes back as 0L, not null, when it was null at write time.
        this.bindUserId = in.readLong();
        this.productCategory = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<TorraVelDeviceModel> CREATOR = new Creator<TorraVelDeviceModel>() {
        @Override
        public TorraVelDeviceModel createFromParcel(Parcel source) {
            return new TorraVelDeviceModel(source);
        }

        @Override
        public TorraVelDeviceModel[] newArray(int size) {
            return new TorraVelDeviceModel[size];
        }
    };
}
