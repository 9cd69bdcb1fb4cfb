package com.dravanex.neckmassager.decode;

/**
 * 颈部按摩仪解码接口
 */
public interface NeckmassagerDecoder extends OutSideSet {
}
