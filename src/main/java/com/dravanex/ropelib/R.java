package com.dravanex.ropelib;

public final class R {

  private R() {}

}
