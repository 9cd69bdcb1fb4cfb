package com.itextpdf.text.pdf.security;

import org.bouncycastle.tsp.TimeStampTokenInfo;

/** receives information about timestamps, when present */
public interface TSAInfoBouncyCastle {
	/**
	 * Receives the details of a timestamp token when the signature carries one.
	 */
	public void inspectTimeStampTokenInfo(TimeStampTokenInfo info);
}
