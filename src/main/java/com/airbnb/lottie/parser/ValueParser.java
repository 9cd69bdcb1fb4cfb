/*
 * One parse function turns the reader's current JSON value into a V, applying the given scale.
 */
package com.airbnb.lottie.parser;

import java.io.IOException;

interface ValueParser<V> {
  /**
   * Implementations may throw IOException, so every caller must catch or declare it.
   */
  V parse(com.airbnb.lottie.parser.moshi.JsonReader reader, float scale)
      throws IOException;
}
