package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

/**
 * Runs a single Lefu scale session as a singleton. startConnect records the scale and user and
 * opens the connection. Each connection creates a fresh decoder, and incoming characteristic data
 * is passed to it. The decoder's results come back through the callback methods, which forward
 * them to a MeasurePresenter or send them as local broadcasts. onDestroy tears everything down and
 * drops the singleton, so the next getInstance builds a new one.
 */
public class ScaleLefuBleServiceManager extends BleProfileServiceManager
  implements ScaleLefuBleManager.ScaleBleManagerCallback,LefuDecoderCallback, ScaleServiceManagerCallBack{
  private static final String TAG = "ScaleLefuBleServiceManager";

  private static ScaleLefuBleServiceManager instance;
  private BleUser mUser;
  private BleScale mScale;

  private MeasurePresenter mPresenter;
  private LefuDecoderImpl mDecoder;
  private ScaleLefuBleManager mBleManager;
  @Override
  protected BleManager createBleManager() {
    if (mBleManager == null) {
      mBleManager = new ScaleLefuBleManager(context);
    }
    return mBleManager;
  }

  @Override
  public void getStableWeightData(double unStableWeightLb,int precision) {
    // The stable weight goes out as a local broadcast holding the device address, the weight and a
    // precision. The decoder passes the weight in kilograms with precision 0.
    Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
    intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", unStableWeightLb);
    intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", precision);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  private ScaleLefuBleServiceManager(Context context) {
    super(context);
  }

  protected static ScaleLefuBleServiceManager getInstance(Context context) {
    if (instance == null) {
      instance = new ScaleLefuBleServiceManager(context);
    }
    return instance;
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void onDestroy() {
    mDecoder = null;
    // Scales of category 130 also need the shared double decoder adapter cleared.
    if(mScale!=null && mScale.getScaleCategory()==130){
      DecoderAdapterManager.getInstance().setDoubleDecoderAdapter(null);
    }
    if (mBleManager != null) {
      if (connected) {
        mBleManager.disconnect();
      }
    }
    connected = false;
    if (mPresenter != null) {
      // The presenter is told that measuring is in state 0 before its reference is dropped.
      mPresenter.onMeasureStateChange(0);
    }
    deviceAddress = null;
    mPresenter = null;
    super.onDestroy();
    // Clearing the static reference lets the next getInstance call create a new manager with fresh
    // state.
    instance = null;
  }

  @Override
  public void startConnect(Context context, BleScale mScale, BleUser mUser) {
    // A missing scale or user ends the session instead of connecting: with no BLE manager it runs
    // a full teardown, otherwise it only disconnects.
    if (mUser == null || mScale == null) {
      if (mBleManager == null) {
        onDestroy();
      } else {
        mBleManager.disconnect();
      }
      return;
    }
    this.mUser = mUser;
    this.mScale = mScale;

    deviceAddress = mScale.getMac();
    if (mPresenter == null) {
      mPresenter = new MeasurePresenter(deviceAddress, this.context);
    } else {
      mPresenter.setDeviceAddress(deviceAddress);
    }
    super.onStart(deviceAddress);
  }

  @Override
  public void onDeviceConnected() {
    super.onDeviceConnected();
    // A new decoder per connection resets its one-time unit write and its duplicate filter.
    mDecoder = new LefuDecoderImpl(mScale, mUser, this);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void onReceiveData(BluetoothGattCharacteristic characteristic) {
    // Data that arrives before a connection has created the decoder, or after teardown, is
    // dropped.
    if (mDecoder == null) {
      return;
    }
    mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void onWriteScaleData(UUID uuid, byte[] data) {
    mBleManager.writeScaleData(data);
  }

  @Override
  public void onGetRealTimeWeight(double data, double kg) {
    if (mPresenter != null) {
      mPresenter.onGetRealTimeWeight(data, kg, 0, mScale);
    }
  }

  @Override
  public void stopConnect() {
    onDestroy();
  }

  @Override
  public void onGetSupportUnitList(byte[] data) {

  }

  @Override public void onGetData(ScaleMeasuredBean finalData, BleScale scale) {
    if (mPresenter != null) {
      mPresenter.onGetData(finalData, scale);
    }
  }

  @Override public void onGetOriginData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

  }

  @Override public void onGetStoreData(List<ScaleMeasuredBean> data) {
    if (mPresenter != null) {
      mPresenter.onGetStoreData(data, mScale);
    }
  }

  @Override
  public void onMeasureStateChange(int state) {
    if (!connected) {
      return;// ignore state changes once disconnected
    }
    if (mPresenter != null) {
      mPresenter.onMeasureStateChange(state);
    }
  }
}
