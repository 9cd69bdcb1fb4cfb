package com.airbnb.lottie.OooO0O0;

import java.io.IOException;

interface Ooooarboleaf<V> {
  /**
   * Implementations may throw IOException, so every caller must catch or declare it.
   */
  V welmenix0Oarboleafarboleafo(com.airbnb.lottie.OooO0O0.Oooo00O.norleBex_2 frameInfo, float valueChange)
      throws IOException;
}
