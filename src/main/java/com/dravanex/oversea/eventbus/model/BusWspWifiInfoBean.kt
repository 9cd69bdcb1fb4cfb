/*
 * Pairs a MAC with a WSPWiFIInfo; both properties are reassignable vars.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.scale.model.WSPWiFIInfo

data class BusWspWifiInfoBean(var mac: String = "",
                              var wspWifiInfo: WSPWiFIInfo)
